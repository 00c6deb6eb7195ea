/*
 * Runnable that moves the Auth79BleActivity pager to page index 2, the portrait-capture step.
 */
package cn.zaltalor.sdk.wiiauth.auth;

/**
 * 认证码已填好：转到人像采集页
 */
final class AuthCodeDelayTask implements Runnable {
    private final Auth79BleActivity activity;

    AuthCodeDelayTask(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(2);
    }
}
