/*
 * Keeps one OkHttp WebSocket and guards its state with the manager's lock: connected, stopped, the
 * current socket and the failure count. OkHttp's callbacks update that state on OkHttp's thread,
 * then post listener calls to the main looper. Each callback compares its socket with the current
 * one, so a replaced or cancelled socket can neither mark the manager connected nor schedule a
 * retry. Build it through Builder, set the listener, then call startConnect; stopConnect ends
 * retries.
 */
package cn.zaltalor.http.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One WebSocket connection on OkHttp: connects on startConnect, reconnects after a failure when asked to
 * (2 s, 4 s, … up to 30 s apart) until stopConnect; hands what happens to its listener on the main thread.
 */
public class WebSocketManager {

    private final String wsUrl;
    private final boolean needReconnect;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending retry by identity.
     */
    private final Runnable reconnectTask = this::connect;
    private WebSocketStatusListener listener;
    private WebSocket webSocket;
    private boolean connected;
    private boolean stopped;
    /**
     * Counts failures since the last open; onOpen resets it to 0.
     */
    private int reconnectCount;

    private WebSocketManager(Builder builder) {
        wsUrl = builder.wsUrl;
        needReconnect = builder.needReconnect;
        // Without a client from the Builder, each manager makes its own OkHttpClient.
        client = builder.client != null ? builder.client : new OkHttpClient();
    }

    public void setWebSocketStatusListener(WebSocketStatusListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isWsConnected() {
        return connected;
    }

    public synchronized void startConnect() {
        stopped = false;
        // Drops any pending retry, which could otherwise cancel the socket opened here before that
        // socket connects.
        handler.removeCallbacks(reconnectTask);
        connect();
    }

    public synchronized void stopConnect() {
        stopped = true;
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            // Code 1000 is the normal closure. Clearing webSocket makes this socket's later
            // callbacks count as stale.
            webSocket.close(1000, "normal close");
            webSocket = null;
        }
        connected = false;
    }

    public synchronized boolean sendMessage(String text) {
        // Answers false when not connected, when there is no socket, or when OkHttp refuses to
        // queue the text.
        return connected && webSocket != null && webSocket.send(text);
    }

    private synchronized void connect() {
        // Returns early once stopped or while connected. A socket that is still opening is not yet
        // connected, so it is cancelled and replaced.
        if (stopped || connected) {
            return;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new Listener());
    }

    private synchronized void closed(WebSocket socket) {
        if (socket == webSocket) {
            connected = false;
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (WebSocketManager.this) {
                connected = socket == webSocket;
                reconnectCount = 0;
            }
            handler.post(() -> {
                if (listener != null) listener.onOpen(response);
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            handler.post(() -> {
                if (listener != null && socket == webSocket) listener.onMessage(text);
            });
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            closed(socket);
            handler.post(() -> {
                if (listener != null) listener.onClosed(code, reason);
            });
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            closed(socket);
            handler.post(() -> {
                if (listener != null) listener.onFailure(t, response);
                synchronized (WebSocketManager.this) {
                    // This check runs on the main thread after the listener has been told, so a
                    // stopConnect called from onFailure already prevents the retry.
                    if (!needReconnect || stopped || socket != webSocket) {
                        return;
                    }
                    reconnectCount++;
                }
                if (listener != null) listener.onReconnect();
                // Example: after the fourth failure in a row, the retry waits min(4 × 2000, 30000)
                // = 8000 ms; from the fifteenth failure on, it waits 30000 ms.
                handler.postDelayed(reconnectTask, Math.min(reconnectCount * 2000L, 30000L));
            });
        }
    }

    public static final class Builder {
        private final Context context;
        private String wsUrl;
        private boolean needReconnect;
        private OkHttpClient client;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder needReconnect(boolean needReconnect) {
            this.needReconnect = needReconnect;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public WebSocketManager build() {
            return new WebSocketManager(this);
        }
    }
}
