package com.eldero.android.product.config;

/**
 * 旧版页面的设置：电子营业执照 H5 的地址（由网关地址设置 gateway.url 拼出）和实名认证 SDK 的渠道
 */
public class AppConstants {

    public static String LICENCE_H5_IP = System.getProperty("gateway.url", "");
    public static String LICENCE_URL = LICENCE_H5_IP + "web/licence.html";
    //实名认证 SDK 的渠道ID与渠道注册ID
    public static String CHANNEL_ID = "";
    public static String CHANNEL_REGISTER_ID = "";
    //推荐给好友的应用下载页
    public static String SHARE_URL = LICENCE_H5_IP + "web/share.html";
    //旧版页面的网页根地址；部门可点开清单、清单可点开详情
    public static String BASE_URL = LICENCE_H5_IP;
    //实名认证网页，后接票据
    public static String AUTH_WEB_URL = LICENCE_H5_IP + "web/auth.html?ticket=";
    public static boolean DEPT_CLICKABLE = true;
    public static boolean OPEN_DETAIL_ENABLED = true;
    //旧版列表每页条数与请求失败的消息号
    public static final int PAGE_SIZE = 10;
    public static final int REQUEST_FAIL = 404;
}
