/*
 * Moves the activity's viewPager to page index 1, the second page. Like any view change, it must
 * run on the main thread.
 */
package cn.zaltalor.sdk.wiiauth.auth;

/**
 * 认证码已填好：转到人像采集页
 */
final class Auth22AuthCodeTask implements Runnable {
    private final Auth22Activity activity;

    Auth22AuthCodeTask(Auth22Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(1);
    }
}
