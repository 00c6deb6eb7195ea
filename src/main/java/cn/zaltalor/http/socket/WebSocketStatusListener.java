package cn.zaltalor.http.socket;

import okhttp3.Response;

/**
 * What a {@link WebSocketManager} reports, on the main thread.
 */
public abstract class WebSocketStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onReconnect() {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
