/*
 * Runnable that moves the AuthTerm21Activity pager to index 1, the portrait-capture page.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 终端已连接，进入人像采集
 */
final class FirstConnTask implements Runnable {
    private final AuthTerm21Activity activity;

    FirstConnTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(1);
    }
}
