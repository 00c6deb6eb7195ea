/*
 * Flips the NFC checkbox on each click. From API level 16, where the platform NFC settings screen
 * exists, it also opens that screen so the user can change NFC.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

public final class NfcSwitchClickListener implements View.OnClickListener {
    public final DisplayViewPayActivity activity;

    public NfcSwitchClickListener(DisplayViewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CheckBox checkBox;
        boolean z = true;
        // z holds the new state, so a checked box becomes unchecked and the reverse.
        if (this.activity.nfcSwitchCheckBox.isChecked()) {
            checkBox = this.activity.nfcSwitchCheckBox;
            z = false;
        } else {
            checkBox = this.activity.nfcSwitchCheckBox;
        }
        checkBox.setChecked(z);
        if (this.activity.sdkVersion >= 16) {
            Intent intent = new Intent("android.settings.NFC_SETTINGS");
            this.activity.startActivity(intent);
        }
    }
}
