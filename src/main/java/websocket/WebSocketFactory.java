/*
 * Builds a Java-WebSocket client from the connection settings. It uses RFC 6455 framing and
 * forwards open, text, binary, close and error events one-for-one to the connection's pool.
 */
package websocket;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;

import dispatch.ConnectionPool;

/**
 * Makes the socket of a connection (Java-WebSocket client) that hands its events to the connection's pool.
 */
public class WebSocketFactory {

    public WebSocketClient create(WebSocketConfig config, ConnectionPool pool) {
        // No extra headers are sent; config.timeout is handed to the client as its connect
        // timeout.
        WebSocketClient client = new WebSocketClient(URI.create(config.url), new Draft_6455(), null, config.timeout) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                pool.onConnected();
            }

            @Override
            public void onMessage(String message) {
                pool.onMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                pool.onBinaryMessage(bytes);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // Only the reason reaches the pool; the close code and the remote flag are
                // dropped.
                pool.onClose(reason);
            }

            @Override
            public void onError(Exception ex) {
                pool.onError(ex);
            }
        };
        // The connection-loss check runs every pingInterval seconds; 0 or less turns the check
        // off.
        client.setConnectionLostTimeout(config.pingInterval);
        return client;
    }
}
