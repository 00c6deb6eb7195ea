/*
 * Receives a signalling socket's events: the connection's progress and loss, close or error
 * frames, parsed responses, and raw text or binary messages, each paired with a payload of the
 * caller's type.
 */
package app.meeting.callback;

import java.nio.ByteBuffer;

import app.socket.frame.SocketFrame;
import app.socket.response.SocketResponse;

/**
 * Listener of a signalling WebSocketConnection (added to its pool's listeners).
 */
public interface WebSocketClient {
    void onConnect();

    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onClosed(SocketFrame frame);

    void onError(SocketFrame frame);

    void onReceive(SocketResponse response);

    <T> void onMessage(String message, T data);

    <T> void onBinaryMessage(ByteBuffer bytes, T data);
}
