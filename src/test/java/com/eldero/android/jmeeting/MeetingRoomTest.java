/*
 * Drives a video meeting end to end on the test gateway. A web page's cordova call to
 * VideoMeetingPlugin openMeeting is captured, and the MeetingRoomActivity intent it starts is
 * built as the room. The room publishes the own stream and plays the other member's, reports
 * joins, mute and camera changes and leaving to the gateway, and tells a registered
 * MeetingCallback. A second signalling socket acts as another member. A loopback server answering
 * every publish with code 400 checks that publishing is retried on the emulated clock and stops
 * once the room has closed. Each test starts a fresh gateway and, when done, removes the callback
 * and exits the room.
 */
package com.eldero.android.jmeeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eldero.android.jmeeting.config.MeetingConfig;
import com.eldero.android.jmeeting.listener.MeetingCallback;
import com.eldero.android.jmeeting.manager.MeetingManager;
import com.eldero.android.jmeeting.ui.MeetingRoomActivity;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import dispatch.DefaultConnectionFactory;
import gateway.Gateway;
import websocket.WebSocketConfig;
import websocket.WebSocketConnection;
import websocket.WebSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page opens a video meeting (VideoMeetingPlugin "openMeeting"): the room's config, the signalling
 * socket, then the meeting room, which publishes the own camera and plays the other members; members
 * come and go, the microphone is muted, and leaving reports the end and closes the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTest extends HostTest {

    /**
     * Every result the plugin sends back through the page is added here by the proxy set up in
     * exec.
     */
    private final List<PluginResult> results = new ArrayList<>();
    /**
     * Meeting events as "join id", "leave id" or "close"; a synchronized list, since the callbacks
     * may run on other threads while the waits read it.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());
    private final MeetingCallback callback = new MeetingCallback() {
        public void onJoin(Activity activity, String id) {
            told.add("join " + id);
        }

        public void onLeave(Activity activity, String id) {
            told.add("leave " + id);
        }

        public void onClose(Activity activity) {
            told.add("close");
        }
    };

    /** Each test counts what the gateway is sent from its own start. */
    @Before
    public void freshGateway() throws Exception {
        Host.startGateway();
    }

    @After
    public void forget() {
        // MeetingManager is a single shared instance, so without this the callback and the room
        // would carry over into the next test.
        MeetingManager.getInstance().removeMeetingCallback(callback);
        MeetingManager.getInstance().exitRoom();
    }

    @Test
    public void thePageOpensTheMeetingRoom() throws Exception {
        MeetingRoomActivity room = openRoom("tk-u102");
        assertEquals("防汛调度会", room.binding.tvMeetingTitle.getText().toString());
        // Play and the join report both arrive asynchronously, so the tile count is only checked
        // once both have been recorded.
        Host.runUntil(() -> Gateway.records("rtc/play").size() == 1 && Gateway.records("videoConfig/send-display").size() == 1);
        // Both members have a tile: the own camera and the other member's stream.
        assertEquals(2, room.binding.llContainer.getChildCount());
        // Stream URLs end with room 8001, then the user id, then the meeting vhost: u102
        // publishes, u101 is played.
        assertTrue(Gateway.records("rtc/publish").get(0).getString("streamurl").endsWith("/8001/u102?vhost=__jmeeting__"));
        assertTrue(Gateway.records("rtc/play").get(0).getString("streamurl").endsWith("/8001/u101?vhost=__jmeeting__"));
        JSONObject joined = Gateway.records("videoConfig/send-display").get(0);
        // oprType "0" is the report the room sends on joining; leaving sends "1" and a camera
        // change sends "3".
        assertEquals("0", joined.getString("oprType"));
        assertEquals("城西社区", joined.getString("userLocation"));
        assertEquals("城西社区", Gateway.records("meeting/join").get(0).getString("userLocation"));
        // Only the own join has been reported; the other member was already in the room.
        assertEquals(List.of("join u102"), told);
        // The app's start (androidx.startup's provider) gave the meeting module the Application.
        assertTrue(app.common.util.ApplicationHolder.application instanceof com.eldero.android.product.application.MyApplication);
        // The meeting's clock runs on.
        String shown = room.binding.tvMeetingTime.getText().toString();
        // A fresh meeting's clock shows under ten seconds, in mm:ss form.
        assertTrue(shown, shown.matches("00:0\\d"));
        Host.wait(java.time.Duration.ofSeconds(3));
        // Both strings share the mm:ss form, so a larger string compare means the shown time moved
        // forward.
        assertTrue(room.binding.tvMeetingTime.getText().toString().compareTo(shown) > 0);
    }

    @Test
    public void aTokenNotOfTheRoomOpensNoRoom() throws Exception {
        openPage();
        // A token that is not a member of room 8001 still gets a plugin result, but must start no
        // room.
        exec(new JSONObject().put("apiHost", apiHost()).put("roomId", "8001").put("userToken", "tk-nobody"));
        Host.runUntil(() -> !results.isEmpty());
        // One more second after the result, so a room started late would still be seen.
        Host.wait(java.time.Duration.ofSeconds(1));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void membersComeAndGoAndTheOwnMicrophoneAndCameraTurnOff() throws Exception {
        MeetingRoomActivity room = openRoom("tk-u102");
        Host.runUntil(() -> room.binding.llContainer.getChildCount() == 2 && Gateway.records("videoConfig/send-display").size() == 1);
        // Connects as member u101 with its own token, and the test waits until the room reports
        // that member's join.
        WebSocketConnection other = signal("tk-u101");
        Host.runUntil(() -> told.contains("join u101"));
        other.close();
        // Closing that socket should drop the member's tile, leaving only the own one, and remove
        // it from the user map.
        Host.runUntil(() -> room.binding.llContainer.getChildCount() == 1);
        assertTrue(told.contains("leave u101"));
        assertFalse(room.getWebrtcUserMap().containsKey("u101"));

        room.binding.ivSwitchAudio.performClick();
        assertTrue(room.binding.ivSwitchAudio.isSelected());
        // Muting sets audioType 1 on the own entry and disables the peer's audio track.
        assertEquals(1, room.getWebrtcUserMap().get("u102").getAudioType());
        assertFalse(room.getCurrentPeer().audioTrack.enabled());

        // Turning the own camera off is reported (oprType 3) with the states it now has.
        room.binding.ivSwitchVideo.performClick();
        assertTrue(room.binding.ivSwitchVideo.isSelected());
        // The camera change is sent asynchronously, so the test waits for the second report before
        // reading it.
        Host.runUntil(() -> Gateway.records("videoConfig/send-display").size() == 2);
        JSONObject shown = Gateway.records("videoConfig/send-display").get(1);
        assertEquals("3", shown.getString("oprType"));
        assertEquals("0", shown.getString("callType"));
        assertEquals("1", shown.getString("audioType"));
    }

    @Test
    public void turningTheOwnCameraOffIsReportedToTheMeeting() throws Exception {
        MeetingRoomActivity room = openRoom("tk-u102");
        Host.runUntil(() -> Gateway.records("videoConfig/send-display").size() == 1);
        room.binding.ivSwitchVideo.performClick();
        assertFalse(room.getCurrentPeer().videoTrack.enabled());
        // callType 0 on the own entry matches the disabled video track and the "0" sent in the
        // report.
        assertEquals(0, room.getWebrtcUserMap().get("u102").getCallType());
        Host.runUntil(() -> Gateway.records("videoConfig/send-display").size() == 2);
        JSONObject changed = Gateway.records("videoConfig/send-display").get(1);
        assertEquals("3", changed.getString("oprType"));
        assertEquals("0", changed.getString("callType"));
    }

    @Test
    public void leavingReportsTheEndAndClosesTheRoom() throws Exception {
        MeetingRoomActivity room = openRoom("tk-u102");
        Host.runUntil(() -> Gateway.records("videoConfig/send-display").size() == 1);
        room.binding.ivLeave.performClick();
        Host.runUntil(room::isFinishing);
        // Record 0 is the join and record 1 is the leave report, oprType "1" with this member's
        // token.
        JSONObject left = Gateway.records("videoConfig/send-display").get(1);
        assertEquals("1", left.getString("oprType"));
        assertEquals("tk-u102", left.getString("userToken"));
        assertTrue(told.contains("leave u102"));
        Host.runUntil(() -> Gateway.records("meeting/leave").size() == 1);
        assertEquals("u102", Gateway.records("meeting/leave").get(0).getString("userId"));
    }

    @Test
    public void backWithTheServerDownTellsTheMeetingEndedAndClosesTheRoom() throws Exception {
        MeetingRoomActivity room = openRoom("tk-u102");
        Host.runUntil(() -> Gateway.records("videoConfig/send-display").size() == 1);
        // With the gateway down, a back press is expected to finish the room anyway, toast that
        // the meeting has ended and call onClose.
        Gateway.stop();
        room.onBackPressed();
        Host.runUntil(room::isFinishing);
        assertEquals("会议已结束", Host.toast());
        assertTrue(told.contains("close"));
    }

    @Test
    public void aPublishAnswered400IsSentAgainAfterAPauseUntilTheRoomCloses() throws Exception {
        AtomicInteger publishes = new AtomicInteger();
        // Port 0 makes the OS choose a free loopback port; every request is counted and answered
        // HTTP 200 with a body carrying code 400.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            publishes.incrementAndGet();
            byte[] answer = "{\"code\":400}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        busy.start();
        try {
            // The override runs after openMeeting has loaded the meeting settings and before the
            // room is built, so the room publishes to the counting server.
            MeetingRoomActivity room = openRoom("tk-u102", () -> MeetingConfig.INSTANCE.setMEETING_PUBLISH_URL(
                    "http://127.0.0.1:" + busy.getAddress().getPort() + "/rtc/v1/publish/"));
            Host.runUntil(() -> publishes.get() >= 1);
            // A full real second passes with still one publish: the retry runs on the emulated
            // clock, not on wall time.
            long second = System.currentTimeMillis() + 1000;
            Host.runUntil(() -> System.currentTimeMillis() > second);
            assertEquals(1, publishes.get());
            // A second on the phone's clock later the offer goes again.
            Host.wait(Duration.ofSeconds(1));
            Host.runUntil(() -> publishes.get() >= 2);

            room.binding.ivLeave.performClick();
            Host.runUntil(room::isFinishing);
            // After the room closes, three emulated seconds and one real second pass, and the
            // count must not grow.
            int sent = publishes.get();
            Host.wait(Duration.ofSeconds(3));
            long later = System.currentTimeMillis() + 1000;
            Host.runUntil(() -> System.currentTimeMillis() > later);
            assertEquals(sent, publishes.get());
        } finally {
            // Runs even if an assertion fails, so the server and its port are released.
            busy.stop(0);
        }
    }

    /** The page's openMeeting for this member, up to the room screen that the socket's opening starts. */
    private MeetingRoomActivity openRoom(String token) throws Exception {
        return openRoom(token, () -> {
        });
    }

    /** As openRoom(token), with the meeting's settings changed by beforeRoom once they are loaded. */
    private MeetingRoomActivity openRoom(String token, Runnable beforeRoom) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MeetingManager.getInstance().addMeetingCallback(callback);
        openPage();
        exec(new JSONObject().put("apiHost", apiHost()).put("roomId", "8001").put("userIdentity", 2)
                .put("userToken", token).put("address", "城西社区").put("title", "防汛调度会"));
        Host.runUntil(() -> !results.isEmpty());
        assertEquals("200", results.get(0).getStrMessage());
        Intent[] started = {null};
        // The assignment inside the lambda keeps the intent it finds, since getNextStartedActivity
        // hands each started intent out only once.
        Host.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MeetingRoomActivity.class.getName(), started[0].getComponent().getClassName());
        beforeRoom.run();
        MeetingRoomActivity room = Robolectric.buildActivity(MeetingRoomActivity.class, started[0]).setup().get();
        Host.runUntil(() -> room.getCurrentPeer() != null);
        return room;
    }

    /**
     * Gateway.url() ends with the slash other paths are appended to; the API host is passed
     * without that final character.
     */
    private static String apiHost() {
        return Gateway.url().substring(0, Gateway.url().length() - 1);
    }

    /**
     * Set by openPage and read by exec, so openPage must run first.
     */
    private Activity page;

    private void openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html");
        page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
    }

    /** cordova.exec("VideoMeetingPlugin", "openMeeting", [json]) through the page's PluginManager. */
    private void exec(JSONObject data) {
        CordovaWebView view = ReflectionHelpers.getField(page, "appView");
        PluginManager plugins = view.getPluginManager();
        ReflectionHelpers.setField(plugins, "app", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CordovaWebView.class}, (p, m, a) -> m.getName().equals("sendPluginResult")
                        ? Boolean.valueOf(results.add((PluginResult) a[0])) == null ? null : null : m.invoke(view, a)));
        plugins.exec("VideoMeetingPlugin", "openMeeting", "cb0", new JSONArray().put(data.toString()).toString());
    }

    /** Another member's signalling socket, as MeetingManager connects it. */
    private static WebSocketConnection signal(String token) {
        WebSocketConfig settings = new WebSocketConfig();
        // Builds the URL the way MeetingManager does: the configured socket URL with the token as
        // U, room 8001 as R and T set to jis.
        settings.url = com.eldero.android.jmeeting.config.MeetingConfig.INSTANCE.getMEETING_WS_URL() + "?U=" + token + "&R=8001&T=jis";
        return new WebSocketConnection(settings, new WebSocketFactory(), new DefaultConnectionFactory());
    }
}
