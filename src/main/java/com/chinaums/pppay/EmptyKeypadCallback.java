/*
 * Keypad listener that ignores every keypad event; the activity passed in is not stored, so each
 * callback does nothing.
 */
package com.chinaums.pppay;


public final class EmptyKeypadCallback implements app.keypad.KeypadListener {

    public EmptyKeypadCallback(IdentityVerifyActivity activity) {
    }

    @Override
    public void onDelete(int count) {
    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onClick(int count) {
    }

    @Override
    public void onFinish() {
    }

}
