/*
 * Runnable that opens the unbinding pay-password screen for the activity held by a
 * VerifyResultCallback.
 */
package com.chinaums.pppay;

public final class OpenPasswordRunnable implements Runnable {
    public final VerifyResultCallback callback;

    public OpenPasswordRunnable(VerifyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DisplayViewPayActivity.openUnbindPassword(this.callback.activity);
    }
}
