/*
 * Keeps the open connections in a map keyed by room id, holding the two factories in static
 * fields. The map is created lazily under MAP_LOCK, and remove calls prepare first, so it never
 * finds the map null.
 */
package websocket;

import java.util.HashMap;
import java.util.Map;

import dispatch.DefaultConnectionFactory;

/**
 * The open signalling connections, one per room id, and the factories they are built with.
 */
public final class WebSocketManager {
    public static final Object MAP_LOCK = new Object();
    public static volatile WebSocketFactory socketFactory;
    public static volatile DefaultConnectionFactory connectionFactory;
    public static Map<String, WebSocketConnection> connections;

    private WebSocketManager() {
    }

    public static void prepare() {
        synchronized (MAP_LOCK) {
            if (connections == null) {
                connections = new HashMap<>();
            }
        }
    }

    public static WebSocketConnection remove(String roomId) {
        prepare();
        synchronized (MAP_LOCK) {
            // Returns the removed connection, or null if none was kept for that room id.
            return connections.remove(roomId);
        }
    }
}
