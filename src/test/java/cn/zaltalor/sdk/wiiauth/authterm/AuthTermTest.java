/*
 * Tests AuthTerm21Activity against the AuthTerm terminal in Gateway. open starts the screen with a
 * device token and waits until both sides see the socket. Each test then pushes JSON steps through
 * AuthTerm.send and watches pages, dialogs and the SDK's result broadcast. The screen field ties
 * each test to its connection, which the @After method closes and waits out, so the next test's
 * open sees a fresh phone for the same device.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.WiiAuth;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.CameraFragment;
import cn.zaltalor.sdk.wiiauth.authterm.fragment.FirstConnFragment;
import cn.zaltalor.sdk.wiiauth.entities.AuthResultContent;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
import cn.zaltalor.sdk.wiiauth.util.WaUtils;
import gateway.AuthTerm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Multi-terminal authentication: the screen connects to the terminal's WebSocket (the gateway stand-in's, which the
 * setting authterm.ws points at) with its device token, goes on to the face step when the terminal reports the
 * connection, ends the flow on the terminal's error and opens the result page on a check that the terminal reports
 * as refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTermTest extends HostTest {

    /**
     * The list is copy-on-write because broadcasts add to it while runUntil reads it.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * Set by open; the tests' local variables of the same name hold the same object.
     */
    private AuthTerm21Activity screen;

    /** The screen's socket goes with the test (the terminal runs on for the next one). */
    @After
    public void leaveTheTerminal() {
        if (screen != null) {
            // Waiting until the terminal drops the device keeps the next test's open from seeing
            // this test's connection.
            screen.socketManager.stopConnect();
            Host.runUntil(() -> AuthTerm.phone("ctid-dev-1") == null);
        }
    }

    @Test
    public void theTerminalsConnectionLeadsToTheFaceStepAndItsErrorEndsTheFlow() throws Exception {
        AuthTerm21Activity screen = open();
        // send returns whether the terminal holds a connection for the device; retCode 0 with step
        // FirstConn reports the connection.
        assertTrue(AuthTerm.send("ctid-dev-1", "{\"retCode\":0,\"step\":\"FirstConn\"}"));
        TextView connection = page(screen, FirstConnFragment.class).getView().findViewById(R.id.tv_authterm_status);
        Host.runUntil(() -> connection.getText().toString().equals("已连接认证终端"));
        // One second gives the pager time to move on to the face step after the status text
        // changes.
        Host.wait(Duration.ofSeconds(1));
        assertEquals(1, screen.viewPager.getCurrentItem());

        Fragment camera = page(screen, CameraFragment.class);
        camera.getView().findViewById(R.id.btn_authterm_next).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FaceCapture.class.getName(), capture.intent.getComponent().getClassName());
        // When the capture comes back cancelled, the status shows the retry text and the pager
        // stays on the face step.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("人像采集失败，请重新采集",
                ((TextView) camera.getView().findViewById(R.id.tv_authterm_status)).getText().toString());
        assertEquals(1, screen.viewPager.getCurrentItem());

        // A non-zero retCode is an error, and its retMessage is shown in a dialog.
        assertTrue(AuthTerm.send("ctid-dev-1", "{\"retCode\":1,\"retMessage\":\"终端已取消认证\"}"));
        Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("终端已取消认证", shadowOf(dialog).getMessage().toString());
        // The screen closes its socket before the dialog is dismissed.
        Host.runUntil(() -> AuthTerm.phone("ctid-dev-1") == null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(screen::isFinishing);
        Host.runUntil(() -> !results.isEmpty());
        // The broadcast carries 10005 with the SDK's own message, not the terminal's.
        assertEquals(List.of("10005 设备不支持该认证模式"), results);
    }

    @Test
    public void aRefusedCheckReportedByTheTerminalOpensTheFailedResult() throws Exception {
        AuthTerm21Activity screen = open();
        // EndCtid carries the check's outcome in ctidRes; with status 20003, its msg fills the
        // dialog.
        AuthTerm.send("ctid-dev-1", "{\"retCode\":0,\"step\":\"EndCtid\",\"ctidRes\":{\"status\":\"20003\",\"msg\":\"认证码错误\"}}");
        Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("认证码错误", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(screen::isFinishing);

        // Closing the screen starts the result page and passes the device token as data_3.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("ctid-dev-1", next.getStringExtra("data_3"));
        AuthTermResultActivity result = Robolectric.buildActivity(AuthTermResultActivity.class, next).setup().get();
        assertEquals("认证失败", ((TextView) result.findViewById(R.id.tv_authterm_result)).getText().toString());
        result.findViewById(R.id.btn_authterm_finish).performClick();
        Host.runUntil(() -> !results.isEmpty());
        // The finish button broadcasts 10005 with the terminal's message, and then the page
        // finishes.
        assertEquals(List.of("10005 认证码错误"), results);
        assertTrue(result.isFinishing());
    }

    @Test
    public void aStepReportedWithoutAResultLeavesTheFlowGoingOn() throws Exception {
        AuthTerm21Activity screen = open();
        // A step with no result changes nothing: the FirstConn after it still moves the flow on,
        // no dialog appears and the socket stays up.
        assertTrue(AuthTerm.send("ctid-dev-1", "{\"retCode\":0,\"step\":\"StartCtid\"}"));
        assertTrue(AuthTerm.send("ctid-dev-1", "{\"retCode\":0,\"step\":\"FirstConn\"}"));
        TextView connection = page(screen, FirstConnFragment.class).getView().findViewById(R.id.tv_authterm_status);
        Host.runUntil(() -> connection.getText().toString().equals("已连接认证终端"));
        Host.wait(Duration.ofSeconds(1));
        assertEquals(1, screen.viewPager.getCurrentItem());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(screen.socketManager.isWsConnected());
    }

    /** Opens the screen for device token ctid-dev-1 and waits until the terminal has its connection. */
    private AuthTerm21Activity open() {
        Context app = RuntimeEnvironment.getApplication();
        // The SDK is initialised and the receiver registered before the screen starts, so no
        // broadcast is missed.
        WiiAuth.initSDK(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AuthResultContent result = intent.getParcelableExtra(WaUtils.getKeyResult());
                results.add(result.getRetCode() + " " + result.getRetMessage());
            }
        }, WaUtils.getWaIntentFilter());
        Host.grantPermissions();
        // The device token travels under the SDK's device key.
        Intent start = new Intent(app, AuthTerm21Activity.class).putExtra(WaUtils.getKeyAuthtermDevice(), "ctid-dev-1");
        screen = Robolectric.buildActivity(AuthTerm21Activity.class, start).setup().get();

        // Both sides must see the socket: the terminal has a path for the device, and the screen
        // reports itself connected.
        Host.runUntil(() -> AuthTerm.phone("ctid-dev-1") != null && screen.socketManager.isWsConnected());
        String path = AuthTerm.phone("ctid-dev-1");
        // The path is the one the phone connected on, with the device ID as a query parameter.
        assertTrue(path, path.startsWith("/authterm/ws?deviceId="));
        return screen;
    }

    private static Fragment page(AuthTerm21Activity screen, Class<? extends Fragment> type) {
        // isInstance also matches subclasses, and get throws NoSuchElementException when no such
        // page is shown.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
