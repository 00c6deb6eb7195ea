/*
 * Holds the legacy pages' settings as static fields computed once, when the class loads. The
 * gateway address from the gateway.url system property is the prefix for every page URL below, so
 * the property must be set before anything touches this class. When the property is unset, the
 * empty default leaves relative paths such as web/licence.html. Several message numbers below are
 * aliases of one value, and several switches are copies of one flag taken at load time.
 */
package com.eldero.android.product.config;

import com.eldero.android.base.BaseConfig;

/**
 * 旧版页面的设置：电子营业执照 H5 的地址（由网关地址设置 gateway.url 拼出）和实名认证 SDK 的渠道
 */
public class AppConstants {

    /**
     * Read only once. Reassigning it later does not change the URLs already built from it.
     */
    public static String LICENCE_H5_IP = System.getProperty("gateway.url", "");
    /**
     * No slash is inserted between the parts, so gateway.url must end with one. For example, a
     * base ending in / followed by web/licence.html forms the full page address.
     */
    public static String LICENCE_URL = LICENCE_H5_IP + "web/licence.html";
    //实名认证 SDK 的渠道ID与渠道注册ID
    public static String CHANNEL_ID = "";
    public static String CHANNEL_REGISTER_ID = "";
    //推荐给好友的应用下载页
    public static String SHARE_URL = LICENCE_H5_IP + "web/share.html";
    //轻应用详情的分享页，后接应用 id
    public String shareAppUrl = LICENCE_H5_IP + "web/appdetail.html?appid=";
    //旧版页面的网页根地址；部门可点开清单、清单可点开详情
    public static String BASE_URL = LICENCE_H5_IP;
    //实名认证网页，后接票据
    public static String AUTH_WEB_URL = LICENCE_H5_IP + "web/auth.html?ticket=";
    /**
     * These are plain non-final switches, so code can turn them off at run time, and readers see
     * the current value.
     */
    public static boolean DEPT_CLICKABLE = true;
    public static boolean OPEN_DETAIL_ENABLED = true;
    //旧版列表每页条数与请求失败的消息号
    public static final int PAGE_SIZE = 10;
    /**
     * A message number of its own, separate from REQUEST_FAILED below.
     */
    public static final int REQUEST_FAIL = 404;
    //推送打开的信息的来源
    public static final String PUSH_INFO_TYPE = "push";
    /**
     * MSG_NO_DATA, ERROR_MSG, WEBVIEW_HIDE and LOAD_FAILED all take this same value, so a handler
     * that receives it cannot tell those cases apart.
     */
    public static final int REQUEST_FAILED = AppConfig.MSG_NO_DATA;
    //旧版文章页：正文字号（小、中、大；模板用中号），标题与信息字号、边距、行高与配色；取不到内容时的消息号
    public static final String FONT_SIZE_SMALL = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
    public static final String FONT_SIZE_MEDIUM = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
    public static final String FONT_SIZE_LARGE = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;
    /**
     * The article templates use the medium size. The small and large sizes are only offered as
     * choices.
     */
    public static final String CONTENT_FONT_SIZE = FONT_SIZE_MEDIUM;
    public static final String TITLE_FONT_SIZE = BaseConfig.GOL_ARTICALTITLE_M_FONTSIZE;
    public static final String INFO_FONT_SIZE = BaseConfig.GOL_ARTICALTIME_M_FONTSIZE;
    public static final String PADDING = "12px";
    public static final String LINE_HEIGHT = BaseConfig.GOL_TEXT_LINEHEIGHT_M;
    public static final String THEME_COLOR = BaseConfig.COLOR_THREE[0];
    public static final String TITLE_MARK_COLOR = THEME_COLOR;
    /**
     * Refers to the same array object as BaseConfig.COLOR_THREE, so writing an element through
     * either name changes both. Element 0 is THEME_COLOR.
     */
    public static final String[] TITLE_BG_COLORS = BaseConfig.COLOR_THREE;
    public static final int MSG_NO_DATA = REQUEST_FAILED;
    public static final int ERROR_MSG = REQUEST_FAILED;
    public static final int WEBVIEW_HIDE = REQUEST_FAILED;
    //旧版文章页的分享、评论与阅读计数开关
    public static boolean SHOW_SHARE = BaseConfig.OPEN_SHARE;
    /**
     * Copied from SHOW_SHARE when the class loads. Setting SHOW_SHARE afterwards does not update
     * SHARE_ENABLED or IS_SHARE_ENABLED.
     */
    public static boolean SHARE_ENABLED = SHOW_SHARE;
    public static boolean IS_SHARE_ENABLED = SHOW_SHARE;
    public static boolean COMMENT_ENABLED = BaseConfig.OPEN_COMMENT;
    /**
     * Copied once at load, like the share flags, so it does not follow later changes to
     * COMMENT_ENABLED.
     */
    public static boolean IS_COMMENT_ENABLED = COMMENT_ENABLED;
    public static boolean PRAISE_ENABLED = true;
    //旧版首页签名用的应用标识与密钥（设置）
    public static String APP_ID = "";
    public static String APP_KEY = "";

    /**
     * 请求签名里的 unique_code：当前时间（毫秒）
     */
    public static String getUniqueCode() {
        // Two calls within the same millisecond return the same string.
        return String.valueOf(System.currentTimeMillis());
    }
    //注册、找回密码与工商用户说明的网页（个人注册页后接站点 id）
    public static String personalRegisterUrl = LICENCE_H5_IP + "web/register.html?webid=";
    /**
     * Like the other URLs, these have their gateway prefix fixed at class load. Of this group,
     * only personalRegisterUrl expects a value appended.
     */
    public static String enterpriseRegisterUrl = LICENCE_H5_IP + "web/corregister.html";
    public static String personalForgotPasswordUrl = LICENCE_H5_IP + "web/forgot.html";
    public static String enterpriseForgotPasswordUrl = LICENCE_H5_IP + "web/corforgot.html";
    public static String gsUserUrl = LICENCE_H5_IP + "web/gsuser.html";
    //默认证件（用户还没有证件时列出）的状态
    public static final String LICENCE_DEFAULT_STATUS = "未领取";
    //旧版离线下载的文章目录（以 / 结尾）与离线正文读不出时的消息号
    public static String OFFLINE_PATH = com.eldero.android.complat.SDCardUtils.getCachePath("offline") + "/";
    /**
     * Also an alias of REQUEST_FAILED.
     */
    public static final int LOAD_FAILED = REQUEST_FAILED;
}
