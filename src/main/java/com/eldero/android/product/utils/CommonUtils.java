/*
 * Detects whether a package is installed and opens other apps through ACTION_VIEW intents.
 * openNewThird combines both steps: it builds a map search URI only when that map package is
 * present, and otherwise shows a toast.
 */
package com.eldero.android.product.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.eldero.android.complat.ToastUtils;

/**
 * 第三方应用（地图、支付）是否安装及打开
 */
public class CommonUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that
            // exception is how absence is detected.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openThird(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the intent. If no app handles the URI,
        // startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Searches the address in the Amap app, or says that the app is missing.
     */
    public static void openNewThird(Context context, String address) {
        if (isInstalled(context, "com.autonavi.minimap")) {
            // Uri.encode escapes the address, so spaces or & in it cannot break the query string.
            openThird(context, "androidamap://poi?sourceApplication=" + context.getPackageName() + "&keywords=" + Uri.encode(address));
        } else {
            ToastUtils.show("您未安装高德地图，请先安装");
        }
    }
}
