/*
 * Self-rescheduling Runnable. Each time sendHeartbeat returns true it reposts itself on the
 * activity handler with a 10000 ms delay, and it stops at the first false.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 页面在后台时每 10 秒发一次心跳，发不出为止
 */
final class HeartbeatTask implements Runnable {
    private final AuthTerm21Activity activity;

    HeartbeatTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AuthTerm21Activity.sendHeartbeat(activity)) {
            activity.handler.postDelayed(this, 10000);
        }
    }
}
