/*
 * Reads facts about this app and others through the application object from UtilsInit.
 */
package com.eldero.android.complat;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 是否调试版本
     */
    public static boolean isDebug() {
        // True when the debuggable flag is set in this app's ApplicationInfo.
        return (UtilsInit.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 包名为 packageName 的应用是否已安装
     */
    public static boolean isInstalled(String packageName) {
        // Names that StringUtils.isSpace accepts return false without querying the package
        // manager.
        if (StringUtils.isSpace(packageName)) {
            return false;
        }
        try {
            // Flags 0: only existence matters and the PackageInfo is discarded; a missing package
            // maps to false.
            UtilsInit.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开包名为 packageName 的应用的启动界面
     */
    public static void launchApp(String packageName) {
        Intent intent = UtilsInit.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity; a package with no launch intent is skipped.
            UtilsInit.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 系统信息，如 Android 14 Pixel 7
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }
}
