/*
 * On a tap, opens the system NFC settings screen on top of the current activity, which stays open
 * underneath.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class NfcOpenSettingsClickListener implements View.OnClickListener {
    private final Auth79NfcActivity activity;

    NfcOpenSettingsClickListener(Auth79NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
