/*
 * Builds the legacy detail URLs through one shared instance, each by appending a gateway path plus
 * the info and channel ids to AppConfig.GATEWAY.
 */
package com.eldero.android.product.config;

/**
 * 旧版信息详情的地址（GET，在应用启动时由设置 gateway.url 得出的网关地址上）：资讯详情、稿件详情与图集详情，带信息号与栏目号
 */
public class UrlConfig {

    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    public String getContentUrl(String infoId, String channelId) {
        // The ids are appended without URL encoding, so they must already be safe in a query. A
        // null id becomes the text null.
        return AppConfig.GATEWAY + "jmportal/infocontent?titleid=" + infoId + "&channelid=" + channelId;
    }

    public String getOldContentUrl(String infoId, String channelId) {
        return AppConfig.GATEWAY + "jmportal/oldinfocontent?titleid=" + infoId + "&channelid=" + channelId;
    }

    public String getPicContentUrl(String infoId, String channelId) {
        return AppConfig.GATEWAY + "jmportal/piccontent?titleid=" + infoId + "&channelid=" + channelId;
    }
}
