package websocket;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.client.WebSocketClient;

import dispatch.ConnectionPool;
import dispatch.DefaultConnectionFactory;

/**
 * One signalling connection. It connects once the caller's thread is done (so listeners added to
 * pool right after construction hear the open), and tells pool's listeners what the socket does.
 */
public class WebSocketConnection {
    public final WebSocketConfig config;
    public final ConnectionPool pool;
    private final WebSocketClient socket;

    public WebSocketConnection(WebSocketConfig config, WebSocketFactory socketFactory, DefaultConnectionFactory connectionFactory) {
        this.config = config;
        this.pool = connectionFactory.create();
        this.socket = socketFactory.create(config, pool);
        new Handler(Looper.getMainLooper()).post(() -> {
            pool.onConnect();
            socket.connect();
        });
    }

    public void send(String text) {
        socket.send(text);
    }

    public void close() {
        socket.close();
    }
}
