/*
 * Turns WebSocket client callbacks into meeting events. Connection callbacks become open or
 * open-failed events. Each text message is parsed as JSON: its "type" code picks the action, and
 * an optional "content.webrtcUserInfo" string is decoded with Gson into the member it concerns.
 * R0, R1 and R3 report a remote member joining, leaving or changing audio/video state, and R2 ends
 * the meeting. The userId field should be set before messages arrive so the local user's own
 * notifications are filtered out.
 */
package app.meeting.config;

import android.util.Log;

import websocket.WebSocketConnection;
import app.socket.frame.SocketFrame;
import app.socket.response.SocketResponse;

import com.google.gson.Gson;
import com.eldero.android.jmeeting.bean.MemberUserBean;

import java.nio.ByteBuffer;

import app.meeting.callback.MeetingEvents;
import app.meeting.callback.WebSocketClient;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MeetingSignalClient implements WebSocketClient{
    public WebSocketConnection webSocket;

    /**
     * Compared null-safely against each message's member; while it is null, only members whose id
     * is also null are skipped.
     */
    public String userId;
    public String roomId;
    public final MeetingEvents events;

    public MeetingSignalClient(MeetingEvents events) {
        super();
        this.events = events;
    }

    @Override
    public void onConnect() {
        Log.i("mtg","ws onConnect");
    }

    @Override
    public void onConnected() {
        Log.i("mtg","ws onConnected");
        this.events.onWebSocketOpen();
    }

    @Override
    public void onDisconnect() {
        Log.i("mtg","ws onDisconnect");
        // A drop after a successful open also arrives as open-failed, with the fixed text
        // "disconnect".
        this.events.onWebSocketOpenFailed("disconnect");
    }

    @Override
    public void onConnectFailed(Throwable e) {
        Log.i("mtg","ws onConnectFailed "+e);
        // String.valueOf yields "null" instead of throwing when no throwable is given.
        this.events.onWebSocketOpenFailed(String.valueOf(e));
    }

    /**
     * Closed, error and raw receive frames, like binary messages below, trigger no event; only
     * text messages handled in onMessage do.
     */
    @Override
    public void onClosed(SocketFrame frame) {}

    @Override
    public void onError(SocketFrame frame) {}

    @Override
    public void onReceive(SocketResponse response) {}

    @Override
    public <T> void onMessage(String message, T data) {
        try {
            if (message != null && message.length() != 0) {
                JSONObject json = new JSONObject(message);
                MemberUserBean member = null;
                // Without "content", member stays null and only R2 is acted on.
                JSONObject content = json.optJSONObject("content");
                if (content!=null) {
                    // The user info is a nested JSON string; a missing key gives "", which Gson
                    // decodes to null, so member stays null.
                    String userInfo = content.optString("webrtcUserInfo");
                    member = new Gson().fromJson(userInfo,MemberUserBean.class);
                }
                // A missing "type" defaults to "", whose hash 0 matches no case, so nothing fires.
                String type = json.optString("type","");
                if(type==null){
                    return ;
                }
                // messages about the local user itself are ignored
                switch (type.hashCode()) {
                    case 2590:
                        if(type.equals("R0")&&member!=null) {
                            if( ! Intrinsics.areEqual(member.getUserId(),userId)){
                                this.events.onJoinToRoom(member);
                            }
                        }
                        break;
                    case 2591:
                        if(type.equals("R1")&&member!=null) {
                            if( ! Intrinsics.areEqual(member.getUserId(),userId)){
                                this.events.onRemoteOutRoom(member.getUserId());
                            }
                        }
                       break;
                    case 2592:
                        // Exit needs no member info, so it fires even when member is null.
                        if (type.equals("R2")) {
                            this.events.exitMeeting();
                        }
                       break;
                    case 2593:
                        if(type.equals("R3")&&member!=null) {
                            if( ! Intrinsics.areEqual(member.getUserId(),userId)){
                                this.events.changeAudioAndVideoState(member.getUserId(),member.getCallType());
                            }
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            // Failures such as a JSONException from malformed text escape onMessage unchanged even
            // though they are checked; the throw keyword marks this path as ended for the
            // compiler.
            throw sneakyThrow(e);
        }
    }

    @Override
    public <T> void onBinaryMessage(ByteBuffer bytes, T data) {
        return;
    }

    // Rethrows the original throwable (e.g. a JSONException) without wrapping it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
