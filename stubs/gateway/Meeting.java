/*
 * Stand-in for the video meeting servers (part of the gateway stand-in, see Gateway.java): the meeting
 * config API ("…/videoConfig/find", "…/videoConfig/send-display"), the signalling WebSocket
 * ("/jinspect-websocket/ws?U=token&R=room&T=jis", on its own port of 127.0.0.1) and the RTC HTTP API
 * ("/rtc/v1/publish/", "/rtc/v1/play/"). Rooms and members come from the data file's answers
 * "jinspect/rooms" (room id -> display, members by user id, each with its token; a config request sets the member's
 * userLocation); what the app sends is
 * kept in the records ("videoConfig/send-display", "rtc/publish", "rtc/play", "meeting/join", "meeting/leave").
 * Written from the app's callers (MeetingConfigRequest, MeetingSignalClient, BaseStreamSurfaceViewRenderer).
 */
package gateway;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class Meeting {
    private static Signal signal;

    private Meeting() {
    }

    static Object api(String path, Map<String, String> fields, JSONObject data, Map<String, List<JSONObject>> records)
            throws Exception {
        if (path.endsWith("/videoConfig/find")) {
            JSONObject room = data.getJSONObject("answers").getJSONObject("jinspect/rooms").optJSONObject(fields.getOrDefault("roomId", ""));
            if (room == null) {
                return new JSONObject().put("success", false).put("message", "会议不存在");
            }
            JSONObject me = member(room, fields.getOrDefault("userToken", ""));
            if (me == null) {
                return new JSONObject().put("success", false).put("message", "您不是该会议的参会人");
            }
            if (!fields.getOrDefault("userLocation", "").isEmpty()) { // where the member joins from
                me.put("userLocation", fields.get("userLocation"));
            }
            JSONObject members = new JSONObject();
            for (Iterator<String> ids = room.getJSONObject("members").keys(); ids.hasNext(); ) {
                String id = ids.next();
                members.put(id, info(room.getJSONObject("members").getJSONObject(id)));
            }
            JSONObject config = new JSONObject().put("wsHost", "ws://127.0.0.1").put("wsPort", String.valueOf(signal(data, records)))
                    .put("httpHost", "http://127.0.0.1").put("httpPort", String.valueOf(new URI(Gateway.url()).getPort()))
                    .put("rtmpPort", room.optString("rtmpPort", "1985")).put("roomId", fields.get("roomId"))
                    .put("display", room.optString("display")).put("userId", me.getString("userId")).put("webrtcUserMap", members);
            return new JSONObject().put("success", true).put("data", new JSONObject().put("videoConfigData", config.toString()));
        }
        if (path.endsWith("/videoConfig/send-display")) {
            records.computeIfAbsent("videoConfig/send-display", k -> new java.util.ArrayList<>()).add(new JSONObject(fields));
            return new JSONObject().put("success", true);
        }
        if (path.startsWith("/rtc/v1/")) {
            JSONObject offer = new JSONObject(fields.getOrDefault("biz_content", "{}"));
            String kind = path.contains("publish") ? "rtc/publish" : "rtc/play";
            records.computeIfAbsent(kind, k -> new java.util.ArrayList<>()).add(offer);
            // The answer is just the offer's SDP with sendonly and recvonly swapped, using a
            // placeholder so the second replacement does not undo the first. No media is
            // negotiated, as a real media server would do when it builds its own answer.
            String answer = offer.optString("sdp").replace("a=sendonly", "a=RECV").replace("a=recvonly", "a=sendonly")
                    .replace("a=RECV", "a=recvonly");
            return new JSONObject().put("code", 0).put("sdp", answer).put("sessionid", offer.optString("tid"));
        }
        return null;
    }

    private static JSONObject member(JSONObject room, String token) throws JSONException {
        JSONObject members = room.getJSONObject("members");
        for (Iterator<String> ids = members.keys(); ids.hasNext(); ) {
            JSONObject m = members.getJSONObject(ids.next());
            if (!token.isEmpty() && token.equals(m.optString("token"))) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject info(JSONObject member) throws JSONException {
        JSONObject info = new JSONObject(member.toString());
        info.remove("token");
        return info;
    }

    private static int signal(JSONObject data, Map<String, List<JSONObject>> records) throws InterruptedException {
        if (signal == null) {
            signal = new Signal(data, records);
            signal.start();
            signal.started.await();
        }
        return signal.getPort();
    }

    static void stop() throws InterruptedException {
        if (signal != null) {
            signal.stop(1000);
            signal = null;
        }
    }

    /**
     * The signalling socket: a member that joins is told to the others in the room ("R0"), one that
     * leaves too ("R1"); a wrong room or token is closed at once.
     */
    private static final class Signal extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final JSONObject data;
        final Map<String, List<JSONObject>> records;
        final Map<WebSocket, String[]> joined = new HashMap<>();

        Signal(JSONObject data, Map<String, List<JSONObject>> records) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.data = data;
            this.records = records;
            setReuseAddr(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
                throws InvalidDataException {
            synchronized (Gateway.class) {
                if (joiner(request.getResourceDescriptor(), new HashMap<>()) == null) {
                    throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "unknown room or member");
                }
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        /** The member that the address names (path, room R and token U), or null. */
        private JSONObject joiner(String uri, Map<String, String> query) {
            for (String pair : uri.substring(uri.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            try {
                JSONObject room = data.getJSONObject("answers").getJSONObject("jinspect/rooms").optJSONObject(query.getOrDefault("R", ""));
                return room == null || !uri.startsWith("/jinspect-websocket/ws?") ? null : member(room, query.getOrDefault("U", ""));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> query = new HashMap<>();
            synchronized (Gateway.class) {
                try {
                    JSONObject me = joiner(handshake.getResourceDescriptor(), query);
                    joined.put(conn, new String[]{query.get("R"), me.getString("userId")});
                    records.computeIfAbsent("meeting/join", k -> new java.util.ArrayList<>()).add(info(me).put("roomId", query.get("R")));
                    tell(conn, query.get("R"), "R0", info(me));
                } catch (JSONException e) {
                    conn.close(1011, String.valueOf(e));
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (Gateway.class) {
                String[] who = joined.remove(conn);
                if (who == null) {
                    return;
                }
                try {
                    JSONObject me = data.getJSONObject("answers").getJSONObject("jinspect/rooms").getJSONObject(who[0])
                            .getJSONObject("members").getJSONObject(who[1]);
                    records.computeIfAbsent("meeting/leave", k -> new java.util.ArrayList<>()).add(info(me).put("roomId", who[0]));
                    tell(conn, who[0], "R1", info(me));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private void tell(WebSocket from, String room, String type, JSONObject member) throws JSONException {
            String text = new JSONObject().put("type", type).put("content", new JSONObject().put("webrtcUserInfo", member.toString())).toString();
            for (Map.Entry<WebSocket, String[]> other : joined.entrySet()) {
                if (other.getKey() != from && other.getValue()[0].equals(room)) {
                    other.getKey().send(text);
                }
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            started.countDown();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
