package websocket;

/**
 * Settings of one signalling connection: address, connect timeout (ms), reconnect attempts, ping interval (s).
 */
public class WebSocketConfig {
    public String url;
    public int timeout;
    public int retry;
    public int pingInterval;
}
