package com.eldero.android.complat;

import android.content.pm.ApplicationInfo;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 是否调试版本
     */
    public static boolean isDebug() {
        return (UtilsInit.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
