/*
 * Opens a URL with an ACTION_VIEW intent; if no app can handle it, startActivity throws
 * ActivityNotFoundException.
 */
package com.eldero.android.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开新版本的下载地址
 */
public class AppInfoUtils {

    public static void openApp(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
