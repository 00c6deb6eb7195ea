package com.chinaums.pppay;

/**
 * Delayed step that reopens unbind password entry; its result returns to onActivityResult as
 * request code 0.
 */
public final class DisplayViewPayActivity$VerifyResultCallback$OpenPasswordRunnable implements Runnable {
    public final DisplayViewPayActivity$VerifyResultCallback callback;

    public DisplayViewPayActivity$VerifyResultCallback$OpenPasswordRunnable(DisplayViewPayActivity$VerifyResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DisplayViewPayActivity.openUnbindPassword(this.callback.activity);
    }
}
