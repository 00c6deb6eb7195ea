/*
 * Keeps the context, app key and Application in static fields. init and attachApplication set
 * their fields separately, and calling either again replaces its values.
 */
package com.eldero.android.jssdklib;

import android.app.Application;
import android.content.Context;

/**
 * JS-SDK 初始化：保存应用上下文和应用标识，供各插件使用
 */
public class JsSdk {

    private static Context context;
    private static String appKey;
    private static Application application;

    public static void init(Context context, String appKey) {
        JsSdk.context = context;
        JsSdk.appKey = appKey;
    }

    public static void attachApplication(Application application) {
        JsSdk.application = application;
    }
}
