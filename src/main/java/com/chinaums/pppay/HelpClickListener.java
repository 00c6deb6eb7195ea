/*
 * Help entry of the settings popup. It closes the popup first, which also undims the window
 * through its dismiss listener, then starts HelpActivity with a help code.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

public final class HelpClickListener implements View.OnClickListener {
    public final DisplayViewPayActivity activity;
    public final PopupWindow window;

    public HelpClickListener(DisplayViewPayActivity displayViewPayActivity, PopupWindow popupWindow) {
        this.activity = displayViewPayActivity;
        this.window = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.window.dismiss();
        Intent someInt = new Intent(this.activity, HelpActivity.class);
        // Integer.valueOf("103").intValue() yields the int 103.
        someInt.putExtra("helpCode", Integer.valueOf("103").intValue());
        this.activity.startActivity(someInt);
    }
}
