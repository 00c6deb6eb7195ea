/*
 * Restores the activity window to full opacity when the settings popup closes, undoing the 0.5
 * dimming applied when it opened.
 */
package com.chinaums.pppay;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final DisplayViewPayActivity activity;

    public PopupDismissListener(DisplayViewPayActivity displayViewPayActivity) {
        this.activity = displayViewPayActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.setWindowAlpha(1.0f);
    }
}
