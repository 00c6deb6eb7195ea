/*
 * Runnable that reopens the unbind password screen for the callback's activity;
 * UnbindResultCallback posts it after an unbind error.
 */
package com.chinaums.pppay;

public final class StartPasswordRunnable implements Runnable {
    public final UnbindResultCallback callback;

    public StartPasswordRunnable(UnbindResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SelectBankCardActivity.startUnbindCardInput(callback.activity);
    }
}
