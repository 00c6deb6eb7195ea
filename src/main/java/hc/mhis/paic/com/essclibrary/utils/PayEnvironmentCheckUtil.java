/*
 * Probes the runtime before a payment: network type, an su binary in three system folders, an HTTP
 * proxy host property and the Xposed bridge class. Each method is a separate check with no shared
 * state.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;

/**
 * 运行环境检查：网络类型（-1 无网络，0 移动网络，1 WiFi）、root、WiFi 代理、Xposed
 */
public class PayEnvironmentCheckUtil {

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both report -1.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected type other than WiFi, such as mobile data, reports 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static boolean isAppRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiProxy(Context context) {
        // Only the process-wide http.proxyHost property is read.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isXposedExists() {
        try {
            // Succeeds only if the class is reachable from this app's class loader.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
