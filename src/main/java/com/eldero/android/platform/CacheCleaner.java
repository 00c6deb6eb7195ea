/*
 * Two static helpers: one clears the user_info preferences on logout. The other builds a jis POST
 * carrying the app mark, the service name, a timestamp and the params, optionally AES-encrypted to
 * hex with APPWORD.
 */
package com.eldero.android.platform;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.PostRequest;

/**
 * 退出登录时清除保存的用户信息；按服务名向 jis 用户中心发请求
 */
public class CacheCleaner {

    /**
     * 清除 user_info 中保存的登录用户信息
     */
    public static void clear() {
        SPUtils.init("user_info").clear();
    }

    /**
     * jis 服务请求：params 为 JSON 文本，encrypt 时以 APPWORD 做 AES 加密（十六进制）
     */
    public static PostRequest request(String serviceName, String params, boolean encrypt) {
        // The lowercased service name is passed to the gateway builder, while the form carries it
        // unchanged. uniquecode is the current time in milliseconds, so two calls in the same
        // millisecond share it. The request is returned unsent; the caller executes it.
        return HttpUtils.jpaasPost(HttpUtils.getBaseUrl(), BaseConfig.JIS_APP_ID, serviceName.toLowerCase(), BaseConfig.DECRYPT_SECRET, BaseConfig.IS_DECRYPT_OUT)
                .upForms("app_id", BaseConfig.APPMARK)
                .upForms("servicename", serviceName)
                .upForms("uniquecode", System.currentTimeMillis())
                .upForms("params", encrypt ? EncryptUtils.encryptAES2HexString(params, BaseConfig.APPWORD, "") : params);
    }
}
