package com.chinaums.pppay;

import plugin.pay.keypad.KeypadCallback;

/**
 * Ignores every keypad event. The password is read from passwordInput when next is pressed.
 */
public final class EmptyKeypadCallback implements KeypadCallback {

    public EmptyKeypadCallback(IdentityVerifyActivity activity) {
    }

    @Override
    public void onInput(int i) {
    }

    @Override
    public void onCancle() {

    }

    @Override
    public void onClick(int i) {
    }

    @Override
    public void onFinish() {
    }

}
