/*
 * Starts a connect only when a socket manager exists and is not connected, so running it while
 * connected or before setup does nothing.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 重新连接终端的 WebSocket
 */
final class ReconnectTask implements Runnable {
    private final AuthTerm21Activity activity;

    ReconnectTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.socketManager != null && !activity.socketManager.isWsConnected()) {
            activity.socketManager.startConnect();
        }
    }
}
