package com.chinaums.pppay.quickpay;

import sdk.lib.keyboard.KeyboardListener;

/**
 * Every callback does nothing; input is handled by PasswordTextWatcher instead.
 */
public final class PasswordKeypadListener implements KeyboardListener {

    public PasswordKeypadListener(QuickPayInputPasswordActivity activity) {
    }

    @Override
    public void onInput(int bizflag) {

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
