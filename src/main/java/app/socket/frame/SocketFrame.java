package app.socket.frame;

/**
 * A control frame of the signalling socket (close or error), handed to WebSocketClient.onClosed/onError.
 */
public interface SocketFrame {
}
