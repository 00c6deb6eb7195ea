/*
 * Holds static app settings: fixed app ids, keys and switches, plus service addresses that stay
 * null until init() builds them from one gateway base. init() also copies the gateway, app ids and
 * secret into BaseConfig and into the core AppConfig. It must run before any code reads the
 * address fields or the BaseConfig values it sets. The switch and address fields are plain mutable
 * statics, so any code can change them afterwards.
 */
package com.eldero.android.product.config;

import android.content.Context;

import com.eldero.android.base.BaseConfig;

/**
 * 应用设置。所有服务地址都由网关地址拼出：网关地址取系统属性 gateway.url（例如 http://127.0.0.1:8080/，
 * 启动命令和测试指向本机的网关替身），init() 按它重算地址并写入 BaseConfig 的网关设置。
 */
public class AppConfig {

    //接口应用ID
    public static final String JMAS_APPID = "jmas";
    public static final String app_id = "jms";
    public static final String UMENG_APPID = "umeng";
    //用户中心接入标识与密钥（密钥也是 params 加密的密钥）
    public static String NEW_APPMARK = "localapp";
    public static String NEW_APPWORD = "localappword0001";
    //扫码登录与用户信息解密密钥
    public static String PCKEY = "localpckey000001";
    public static String USERKEY = "localuserkey0001";
    //SM2 公钥（社保卡接口），其密钥对在本机网关替身的数据中
    public static String publicKey = "04e6e854979b0fa694b91b9a211c0890b183fbd96bc2086a9040a86d8cc42300705baf8bd979e60dd0d083d63ee25ea2f224e6e935fb0b2476a4e18f8dcb56d14c";

    //网关下发的开关
    public static String IS_SHOW_LICENCE = "";
    public static String IS_SHOW_SHORTCUT = "";
    public static String IS_SHOW_REAL_LICENCE = "";
    public static String IS_SHOW_LONG_SHORTCUT = "";
    public static String IS_SHOW_SQT = "";
    public static int CLOUD_FACE_ACTION_NUM = 1;
    public static String CLOUD_FACE_ACTION_TYPE = "1-2";
    public static String APP_SEARCH_URL = "";
    //搜索结果总数
    public static int totalNum = 0;

    //栏目ID：办事指南（个人/法人）、权责清单、一站通
    public static final String GuideId = "grzn/frzn";
    public static final String AccrualId = "qzqd";
    public static final String yizhantongId = "yzt";

    /**
     * Request codes mirror BaseConfig, so both config classes give the same values.
     */
    public static final int IMAGE_CODE = BaseConfig.IMAGE_CODE;
    public static final int CAPTURE_CODE = BaseConfig.CAPTURE_CODE;
    public static final int TAKE_VIDEO_CODE = BaseConfig.TAKE_VIDEO_CODE;
    public static final int MSG_NO_DATA = 113;

    /**
     * These are copied once when the class loads, so later changes to BaseConfig do not reach
     * them.
     */
    public static boolean COMMENT_ENABLED = BaseConfig.OPEN_COMMENT;
    public static boolean SHARE_ENABLED = BaseConfig.OPEN_SHARE;
    public static String FONT_SIZE_SMALL = BaseConfig.GOL_ARTICALTEXT_S_FONTSIZE;
    public static String FONT_SIZE_MEDIUM = BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE;
    public static String FONT_SIZE_LARGE = BaseConfig.GOL_ARTICALTEXT_L_FONTSIZE;

    //服务地址
    public static String GATEWAY;
    public static String MSG_URL;
    public static String SIGN_URL;
    public static String GATEWAY_URL;
    public static String USER_JISAPI;
    public static String USER_APP_LOGIN;
    public static String USER_GATEWAY;
    public static String JSSDK_FILEUP;
    public static String HTTP_NEW_URL;
    public static String HTTP_DY_URL;
    public static String HTTP_SBK_URL;
    public static String ADD_SHORTCUT;
    public static String BILL_URL;
    public static String IDENTITY_AUTH_URL;
    public static String SUKANGMA;
    public static String SUKANGMA_URL;
    public static String SUKANGMA_PIC;
    public static String SUQITONG;
    public static String MINE_FR;
    public static String MyAppDetailshareUrlNew;
    public static String HOTLINE_DETAIL;
    public static String HOTLINE_MORE;
    public static String businessListurl;
    public static String doevaluaturl;
    public static String dothingurl;
    public static String hcpurl;
    public static String ticketewm;
    public static String yancaoH5url;
    public static String zixunH5url;

    /**
     * 应用启动时读取网关地址设置，重算各服务地址，并把网关地址和应用ID写入 BaseConfig
     */
    public static void init(String packageName, Context context) {
        // Read from the JVM system property gateway.url. When the property is absent the base is
        // empty and every address becomes a relative path such as web/bill.html. Paths are
        // appended directly, so the base must end with a slash: a base of B/ gives B/jmas/sign.
        GATEWAY = System.getProperty("gateway.url", "");
        String web = GATEWAY + "web/";
        MSG_URL = GATEWAY + "jpaas/";
        SIGN_URL = GATEWAY + "jmas/sign";
        GATEWAY_URL = GATEWAY + "jmas/gateway";
        USER_JISAPI = GATEWAY + "jis/api";
        USER_APP_LOGIN = GATEWAY + "jis/login";
        USER_GATEWAY = GATEWAY + "jis/gateway";
        JSSDK_FILEUP = GATEWAY + "upload";
        // Several fields share one value: HTTP_NEW_URL and HTTP_DY_URL both equal the web base,
        // and SUKANGMA equals SUKANGMA_URL.
        HTTP_NEW_URL = web;
        HTTP_DY_URL = web;
        // Addresses ending in = are prefixes; callers append the token, app name, id, keyword or
        // vid.
        HTTP_SBK_URL = web + "sbk.html?token=";
        ADD_SHORTCUT = web + "shortcut.html";
        BILL_URL = web + "bill.html";
        IDENTITY_AUTH_URL = web + "identity.html";
        SUKANGMA = web + "skm.html";
        SUKANGMA_URL = web + "skm.html";
        SUKANGMA_PIC = GATEWAY + "files/skm.png";
        SUQITONG = GATEWAY + "weex/suqitong.js";
        MINE_FR = GATEWAY + "weex/mine_fr.js";
        MyAppDetailshareUrlNew = web + "appdetail.html?ename=";
        HOTLINE_DETAIL = web + "hotline.html?id=";
        HOTLINE_MORE = web + "hotline.html?keyword=";
        businessListurl = web + "business.html";
        doevaluaturl = web + "evaluate.html?vid=";
        dothingurl = web + "dothing.html?from=app";
        hcpurl = web + "hcp.html";
        ticketewm = web + "ticket.html";
        yancaoH5url = web + "yancao.html";
        zixunH5url = web + "zixun.html";

        // Every call overwrites these BaseConfig settings, so values set before init do not
        // survive.
        BaseConfig.JPAAS_URL = MSG_URL;
        BaseConfig.ZWH_JPAAS_URL = MSG_URL;
        BaseConfig.JIS_API = GATEWAY + "jis/";
        BaseConfig.JMPORTAL_APP_ID = "jmportal";
        BaseConfig.JMOPEN_APP_ID = "jmopen";
        BaseConfig.JIS_APP_ID = "jis";
        BaseConfig.JMS_APP_ID = "jms";
        BaseConfig.JMUBA_APP_ID = "jmuba";
        BaseConfig.SCORE_APP_ID = "score";
        // APPWORD takes the user-center key declared above, which is also the key used to encrypt
        // params.
        BaseConfig.APPWORD = NEW_APPWORD;
        com.eldero.android.core.AppConfig.UPLOAD_URL = JSSDK_FILEUP;
        com.eldero.android.core.AppConfig.ticketUrl = GATEWAY + "jis/ticket";
        com.eldero.android.core.AppConfig.appCode = packageName;
        // The image cache directory sits under the context's cache directory; because getCacheDir
        // is called here, a null context throws.
        com.eldero.android.core.AppConfig.IMAGE_CACHE_DIR = context.getCacheDir() + "/jssdk_image/";
    }
}
