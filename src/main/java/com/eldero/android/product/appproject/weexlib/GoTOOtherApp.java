/*
 * Opens an installed app by its package name. If that fails it opens the app's Android download
 * URL, and if there is no URL it only shows a toast.
 */
package com.eldero.android.product.appproject.weexlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;

/**
 * 跳转第三方应用：已安装则打开，否则打开下载地址
 */
public class GoTOOtherApp {

    public static void goToApp(Activity activity, String appName, String packageName, String androidUrl) {
        // An empty package name skips the lookup. getLaunchIntentForPackage returns null when the
        // package is missing or has no launch activity, so all three cases lead to the fallbacks.
        Intent intent = StringUtils.isEmpty(packageName) ? null
                : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        } else if (!StringUtils.isEmpty(androidUrl)) {
            ToastUtils.showShort("请先安装" + appName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl)));
        } else {
            ToastUtils.showShort("未安装" + appName);
        }
    }
}
