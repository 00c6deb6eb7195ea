/*
 * On a tap, opens the system app-details settings screen for this app, where permissions can be
 * changed. The screen is chosen by a "package:" URI built from the activity's own package name.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * 打开本应用的系统设置，以便开启位置权限
 */
final class BleSettingsClickListener implements View.OnClickListener {
    private final Auth79BleActivity activity;

    BleSettingsClickListener(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
