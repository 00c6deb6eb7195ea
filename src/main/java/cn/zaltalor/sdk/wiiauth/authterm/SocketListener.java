/*
 * WebSocket status listener that forwards each text message to
 * AuthTerm21Activity.handleSocketMessage and drops messages that arrive after the activity has
 * started finishing.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import cn.zaltalor.http.socket.WebSocketStatusListener;

/**
 * 终端发来的消息交给页面处理
 */
final class SocketListener extends WebSocketStatusListener {
    private final AuthTerm21Activity activity;

    SocketListener(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String text) {
        if (!activity.isFinishing()) {
            AuthTerm21Activity.handleSocketMessage(activity, text);
        }
    }
}
