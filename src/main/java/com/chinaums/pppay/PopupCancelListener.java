/*
 * Cancel entry of the settings popup. It only dismisses the window, which fires
 * PopupDismissListener to undim the screen.
 */
package com.chinaums.pppay;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupCancelListener implements View.OnClickListener {
    public final PopupWindow window;

    public PopupCancelListener(DisplayViewPayActivity displayViewPayActivity, PopupWindow popupWindow) {
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.window.dismiss();
    }
}
