package dispatch;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.meeting.callback.WebSocketClient;

/**
 * The listeners of one signalling connection; each socket event is handed to all of them.
 */
public class ConnectionPool {
    public static final Object LISTENER_LOCK = new Object();
    public final List<WebSocketClient> listeners = new ArrayList<>();
    private volatile boolean open;
    private volatile Exception error;

    private List<WebSocketClient> listeners() {
        synchronized (LISTENER_LOCK) {
            return new ArrayList<>(listeners);
        }
    }

    public void onConnect() {
        for (WebSocketClient l : listeners()) l.onConnect();
    }

    public void onConnected() {
        open = true;
        for (WebSocketClient l : listeners()) l.onConnected();
    }

    public void onMessage(String message) {
        for (WebSocketClient l : listeners()) l.onMessage(message, null);
    }

    public void onBinaryMessage(ByteBuffer bytes) {
        for (WebSocketClient l : listeners()) l.onBinaryMessage(bytes, null);
    }

    /** A close after the open is a disconnect; before it, the connect failed (with the last error, if any). */
    public void onClose(String reason) {
        boolean wasOpen = open;
        open = false;
        Throwable cause = error != null ? error : new java.io.IOException(reason);
        for (WebSocketClient l : listeners()) {
            if (wasOpen) l.onDisconnect();
            else l.onConnectFailed(cause);
        }
    }

    public void onError(Exception e) {
        error = e;
    }
}
