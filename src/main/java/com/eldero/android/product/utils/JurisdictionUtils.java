/*
 * Opens the system app-details settings screen for this app's own package, where the user can
 * change permissions by hand.
 */
package com.eldero.android.product.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限管理：打开本应用在系统设置中的权限页
 */
public class JurisdictionUtils {
    private final Context context;

    public JurisdictionUtils(Context context) {
        this.context = context;
    }

    public void getJurisdiction() {
        // The package-scheme URI names this app's own package, so the screen opens for it and not
        // for another app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
