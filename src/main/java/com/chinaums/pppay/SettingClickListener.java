/*
 * Settings entry of the popup. It dismisses the popup first, which restores window opacity through
 * the popup's dismiss listener, then opens PaySettingActivity.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

public final class SettingClickListener implements View.OnClickListener {
    public final DisplayViewPayActivity activity;
    public final PopupWindow window;

    public SettingClickListener(DisplayViewPayActivity displayViewPayActivity, PopupWindow popupWindow) {
        this.activity = displayViewPayActivity;
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.window.dismiss();
        this.activity.startActivity(new Intent(this.activity, PaySettingActivity.class));
    }
}
