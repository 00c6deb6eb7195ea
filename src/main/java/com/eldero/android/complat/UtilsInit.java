/*
 * Holds the Application in one static field set by init; getApp and getContext both return that
 * object, and both return null until init has run.
 */
package com.eldero.android.complat;

import android.app.Application;
import android.content.Context;

/**
 * 工具库初始化：保存应用，供各工具类取上下文
 */
public class UtilsInit {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }
}
