/*
 * Stand-in for the multi-terminal authentication terminal's WebSocket (part of the gateway stand-in, started
 * with it on its own free port of 127.0.0.1; the app's setting authterm.ws points at url()). The terminal is a
 * device: a phone that connects with the terminal's device token ("…/authterm/ws?deviceId=…&ctidToken=…") is
 * kept under that token; what the terminal reports (that it sees the phone, {"retCode":0,"step":"FirstConn"}, its
 * steps, the check's result, its errors) goes to that phone through send(). A phone that goes is forgotten. Written from the app's caller (AuthTerm21Activity).
 */
package gateway;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AuthTerm {
    private static Socket terminal;

    private AuthTerm() {
    }

    static void start() throws IOException {
        terminal = new Socket();
        terminal.start();
        try {
            if (!terminal.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("the terminal's socket did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    static void stop() throws InterruptedException {
        if (terminal != null) {
            terminal.stop(1000);
            terminal = null;
        }
    }

    /** The terminal's address, the app's setting authterm.ws */
    public static String url() {
        return "ws://127.0.0.1:" + terminal.getPort() + "/authterm/ws";
    }

    /** The path of the phone connected with this device token, or null while none is */
    public static String phone(String ctidToken) {
        WebSocket phone = terminal.phones.get(ctidToken);
        return phone == null ? null : phone.getResourceDescriptor();
    }

    /** What the terminal reports to the phone connected with this device token; false when none is */
    public static boolean send(String ctidToken, String message) {
        WebSocket phone = terminal.phones.get(ctidToken);
        if (phone == null) {
            return false;
        }
        phone.send(message);
        return true;
    }

    private static final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        /** device token → the phone's connection */
        final Map<String, WebSocket> phones = new ConcurrentHashMap<>();

        Socket() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Matcher token = Pattern.compile("[?&]ctidToken=([^&]*)").matcher(handshake.getResourceDescriptor());
            if (!token.find()) {
                conn.close();
                return;
            }
            phones.put(token.group(1), conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            phones.values().remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
