/*
 * Receives keypad events for the password screen, but the constructor keeps nothing from the
 * activity it is given and each of the four callbacks has an empty body.
 */
package com.chinaums.pppay.quickpay;


public final class PasswordKeypadListener implements app.keypad.KeypadListener {

    public PasswordKeypadListener(QuickPayInputPasswordActivity activity) {
    }

    @Override
    public void onDelete(int bizflag) {

    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancle() {

    }
}
