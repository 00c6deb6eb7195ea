/*
 * Builds every service endpoint from the app's gateway prefix plus a fixed path, computing them
 * once when the class loads. The constants ending in "token=" are prefixes, so the caller appends
 * the token value, as in WEB_VIEW_PREFIX + token.
 */
package com.fenvero.gnsmrzsdk.http;

import com.eldero.android.product.config.AppConfig;

/**
 * 网证认证服务的地址，取应用的网关设置
 */
public class ApiUrls {
    /**
     * Every other constant extends BASE, so changing it moves all endpoints together.
     */
    public static final String BASE = AppConfig.GATEWAY + "jlwz/";
    public static final String IDENTITY_VERIFY = BASE + "identity/verify";
    public static final String WEB_VIEW_PREFIX = BASE + "page?token=";
    public static final String LABELS_URL = BASE + "lip/labels";
    public static final String LIP_VERIFY_URL = BASE + "lip/verify";
    public static final String LIP_VERIFY_EWM_URL = BASE + "lip/verify/ewm";
    public static final String RESULT_PAGE_URL = BASE + "result?token=";
    public static final String HOME_EWM_URL = BASE + "home/ewm";
    public static final String EWM_AUTH_URL = BASE + "face/ewm";
    public static final String SCENE_AUTH_URL = BASE + "face/scene";
    public static final String SCANFACE_LOGIN_URL = BASE + "face/login?token=";
    public static final String AUTH_SUCCESS_URL = BASE + "auth/success";
}
