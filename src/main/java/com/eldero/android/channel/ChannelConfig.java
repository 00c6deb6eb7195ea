/*
 * Holds the request identifiers that ChannelModel passes to HttpUtils.jpaasPost.
 */
package com.eldero.android.channel;

public class ChannelConfig {
    /**
     * 获取栏目一级列表id
     */
    public static final String CHANNEL_FIRST_ID = "channelfirst";

    /**
     * 获取启动页广告生效时间和强制升级内容的id
     */
    public static final String NOTICE_PARAMETER_ID = "noticeParameter";
}
