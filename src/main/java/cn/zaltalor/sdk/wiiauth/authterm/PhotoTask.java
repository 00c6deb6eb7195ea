/*
 * Runnable that moves the AuthTerm21Activity pager to index 2 with the default animated scroll.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 人像采集完成，进入认证码
 */
final class PhotoTask implements Runnable {
    private final AuthTerm21Activity activity;

    PhotoTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(2);
    }
}
