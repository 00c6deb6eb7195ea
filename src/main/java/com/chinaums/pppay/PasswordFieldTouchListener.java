/*
 * Used only on the external-app path: each finger lift on the password field calls
 * checkPurseWallet to launch the external password screen again, and returning false leaves the
 * touch unconsumed.
 */
package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

public final class PasswordFieldTouchListener implements View.OnTouchListener {
    public final ActivityInputPayPassword activity;

    public PasswordFieldTouchListener(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.checkPurseWallet();
        }
        return false;
    }
}
