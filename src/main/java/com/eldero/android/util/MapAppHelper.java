/*
 * Two static helpers: one checks by package name whether an app is installed, the other starts an
 * ACTION_VIEW intent for a URL string.
 */
package com.eldero.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 网页里的地图链接（androidamap://、baidumap://）交给已安装的地图应用打开
 */
public class MapAppHelper {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
