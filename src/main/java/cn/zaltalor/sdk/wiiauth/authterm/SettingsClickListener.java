/*
 * On a tap, opens the system app-details settings screen for this app. The target is a
 * package-scheme URI that Uri.fromParts builds from the activity's package name.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * 打开本应用的系统设置页，去开启权限
 */
final class SettingsClickListener implements View.OnClickListener {
    private final AuthTerm21Activity activity;

    SettingsClickListener(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
