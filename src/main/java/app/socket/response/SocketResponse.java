package app.socket.response;

/**
 * A received message of the signalling socket, handed to WebSocketClient.onReceive.
 */
public interface SocketResponse {
}
