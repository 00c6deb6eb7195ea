/*
 * Drives a room join in two steps. config fetches the room's settings through MeetingConfigRequest
 * and stores their hosts and ports in the MeetingConfig singleton. join then reads the socket URL
 * from that singleton and builds the WebSocketConnection with a MeetingSignalClient listening.
 * Each client writes what it is told as short strings into its own list, which the tests poll with
 * Host.runUntil and compare with what Gateway recorded. config must run before join, because join
 * depends on the state config leaves in MeetingConfig.
 */
package app.meeting.config;

import com.eldero.android.jmeeting.bean.MeetingConfigBean;
import com.eldero.android.jmeeting.bean.MemberUserBean;
import com.eldero.android.jmeeting.config.MeetingConfig;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.meeting.callback.MeetingEvents;
import dispatch.DefaultConnectionFactory;
import gateway.Gateway;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import websocket.WebSocketConfig;
import websocket.WebSocketConnection;
import websocket.WebSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Joining a video meeting: the room's config from the meeting API (MeetingConfigRequest), then the
 * signalling socket (MeetingSignalClient over websocket.WebSocketConnection), as MeetingManager does it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJoinTest extends HostTest {

    @Test
    public void membersJoiningAndLeavingAreToldToTheRoom() throws Exception {
        List<String> first = events();
        // The user ID in the config follows the token, "tk-u102" giving "u102", and the map holds
        // two users for room 8001.
        MeetingConfigBean config = config("8001", "tk-u102", first);
        assertEquals("u102", config.getUserId());
        assertEquals(2, config.getWebrtcUserMap().size());
        WebSocketConnection mine = join(config, "tk-u102", first);
        // The first client must be open before the second joins, or it would not hear the join.
        Host.runUntil(() -> first.contains("open"));

        List<String> second = events();
        WebSocketConnection other = join(config("8001", "tk-u101", second), "tk-u101", second);
        // The second member's join reaches the first as "join" with its user ID and location.
        Host.runUntil(() -> second.contains("open") && first.contains("join u101 市政务服务中心"));
        other.close();
        // Closing the second socket is what the first client hears as that member leaving.
        Host.runUntil(() -> first.contains("left u101"));
        mine.close();

        // Gateway keeps one join record per socket and a leave record naming the member who
        // closed.
        assertEquals("u101", Gateway.records("meeting/leave").get(0).getString("userId"));
        assertEquals(2, Gateway.records("meeting/join").size());
    }

    @Test
    public void aTokenNotOfTheRoomGetsNoConfig() throws Exception {
        List<String> seen = events();
        // A refused token gives a null config and exactly one failure callback, plus a toast.
        assertNull(config("8001", "tk-nobody", seen));
        assertEquals(List.of("config failed"), seen);
        assertEquals("您不是该会议的参会人", Host.toast());
    }

    @Test
    public void theSignallingSocketRefusesATokenNotOfTheRoom() throws Exception {
        MeetingConfigBean config = config("8001", "tk-u101", events());
        List<String> seen = events();
        // The config is fetched with a room token, but the socket opens with a token that is not
        // of the room.
        join(config, "tk-nobody", seen);
        Host.runUntil(() -> !seen.isEmpty());
        // The event text is passed as the assertion message, so a wrong first event shows itself
        // in the failure.
        assertTrue(seen.get(0), seen.get(0).startsWith("failed "));
        assertFalse(seen.contains("open"));
    }

    private static List<String> events() {
        // The list is synchronized because socket callbacks add to it while the test thread polls
        // it.
        return Collections.synchronizedList(new ArrayList<>());
    }

    /** The meeting API's config for this room and token (null if refused), kept in MeetingConfig as MeetingManager does. */
    private static MeetingConfigBean config(String room, String token, List<String> seen) throws InterruptedException {
        // Drops the last character of Gateway.url() and adds a slash back; for a URL ending in a
        // slash, the base URL is that same URL.
        String apiHost = Gateway.url().substring(0, Gateway.url().length() - 1);
        MeetingConfig.INSTANCE.initMeetingBaseUrl(apiHost + "/");
        // A one-element array lets the lambda store the bean, since captured locals must be
        // effectively final.
        MeetingConfigBean[] got = new MeetingConfigBean[1];
        MeetingConfigRequest request = new MeetingConfigRequest(0, 1, room, 1, token, 1, "", () -> {
            seen.add("config failed");
            return Unit.INSTANCE;
        }, bean -> {
            got[0] = bean;
            return Unit.INSTANCE;
        });
        // runBlocking runs the suspending execute on this thread until it ends, so got[0] is set,
        // or the failure is noted, before the check below.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> request.execute(cont));
        // Only an accepted config reaches MeetingConfig; on refusal, the socket settings from any
        // earlier call stay in place.
        if (got[0] != null) {
            MeetingConfig.INSTANCE.initMeetingConfig(got[0].getWsHost(), got[0].getWsPort(), got[0].getHttpHost(),
                    got[0].getHttpPort(), got[0].getRtmpPort());
        }
        return got[0];
    }

    /** The signalling connection of MeetingManager.connect, with a client that notes what it is told. */
    private static WebSocketConnection join(MeetingConfigBean config, String token, List<String> seen) {
        MeetingSignalClient client = new MeetingSignalClient(new MeetingEvents() {
            public void onWebSocketOpen() {
                seen.add("open");
            }

            public void onWebSocketOpenFailed(String msg) {
                seen.add("failed " + msg);
            }

            public void exitMeeting() {
                seen.add("exit");
            }

            public void onJoinToRoom(MemberUserBean bean) {
                seen.add("join " + bean.getUserId() + " " + bean.getUserLocation());
            }

            public void onRemoteOutRoom(String userId) {
                seen.add("left " + userId);
            }

            public void changeAudioAndVideoState(String userId, int callType) {
                seen.add("state " + userId + " " + callType);
            }
        });
        // userId is the token without its first three characters, "tk-u101" giving "u101".
        client.roomId = config.getRoomId();
        client.userId = token.substring(3);
        WebSocketConfig settings = new WebSocketConfig();
        // The token, the room and the fixed value jis go into the query as U, R and T.
        settings.url = MeetingConfig.INSTANCE.getMEETING_WS_URL() + "?U=" + token + "&R=" + config.getRoomId() + "&T=jis";
        settings.timeout = 10000;
        settings.pingInterval = 5;
        WebSocketConnection connection = new WebSocketConnection(settings, new WebSocketFactory(), new DefaultConnectionFactory());
        // The client listens on the connection's pool and keeps the connection in webSocket; the
        // caller gets the connection back so it can close it.
        connection.pool.listeners.add(client);
        client.webSocket = connection;
        return connection;
    }
}
