/*
 * Checks whether an app is installed by asking the package manager for its package info. Opens a
 * URL with a view intent, so whichever installed app handles that URL's scheme receives it.
 */
package com.eldero.android.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 地图应用：是否装了某个地图应用，以及用它打开一个地图链接（androidamap://、baidumap://）
 */
public class MapAppHelper {

    /**
     * A NameNotFoundException from the lookup is the only case treated as not installed; flags 0
     * asks for basic info only.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The URI is passed as parsed, with no check that any app can handle it.
     */
    public static void openUri(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
