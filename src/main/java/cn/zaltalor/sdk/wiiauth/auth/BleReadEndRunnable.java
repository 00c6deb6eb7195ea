/*
 * Runnable whose only effect is to hide the Auth79BleActivity loading state.
 */
package cn.zaltalor.sdk.wiiauth.auth;

final class BleReadEndRunnable implements Runnable {
    private final Auth79BleActivity activity;

    BleReadEndRunnable(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
