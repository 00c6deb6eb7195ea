/*
 * Jumps the pager to index 0 without animation and then starts a new connection. socketManager
 * must already be set.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 从第一步重新开始：回到连接页并重新连接
 */
final class RetryTask implements Runnable {
    private final AuthTerm21Activity activity;

    RetryTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(0, false);
        activity.socketManager.startConnect();
    }
}
