/*
 * Runnable whose only effect is to hide the Auth79NfcActivity loading state.
 */
package cn.zaltalor.sdk.wiiauth.auth;

final class NfcReadEndRunnable implements Runnable {
    private final Auth79NfcActivity activity;

    NfcReadEndRunnable(Auth79NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
