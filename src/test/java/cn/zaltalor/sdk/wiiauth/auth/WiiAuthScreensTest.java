/*
 * Runs the identity SDK's screens under Robolectric against Gateway. Each flow starts through
 * MynjWiiAuthManager or WaUtils.launchAuth, and the test starts AuthEntryActivity by hand. The
 * entry applies at Gateway, and the test then starts whichever mode screen the entry chose. The
 * tests press buttons, feed in refused captures or failed reads, and check the records Gateway
 * kept. Results reach the shared results list either through requestAuth's callback or, after
 * listen, through the SDK's local broadcast, and the tests wait on that list. Helpers find pages
 * and views by exact class and peek at the next started activity without consuming it.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.gardetia.wiiauth.HttpUtil;
import com.gardetia.wiiauth.MynjWiiAuthManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.fri.BleDeviceService.BleDeviceService;
import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.auth.fragment.FaceAuthFragment;
import cn.zaltalor.sdk.wiiauth.auth.fragment.IdScanFragment;
import cn.zaltalor.sdk.wiiauth.auth.page.BleSearchPage;
import cn.zaltalor.sdk.wiiauth.auth.page.NfcReadPage;
import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;
import cn.zaltalor.sdk.wiiauth.entities.AuthResultContent;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.util.WaUtils;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity SDK's screens: the entry checks the request and applies at the SDK's server, which sets the mode;
 * the face screen (66) captures a face, the result screen reports the check back as the SDK's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class WiiAuthScreensTest extends HostTest {

    /**
     * An ID number the entry accepts; the wrong-check-digit test passes one that differs only in
     * its last digit.
     */
    private static final String ID = "330100199001011231";
    /**
     * Each entry is the return code and message, followed by the cert token when the result
     * arrives by broadcast.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void faceCheckOpensAndARefusedCaptureLeavesTheUserToRetryOrQuit() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // This callback adds no token, so its entries end after the message.
        MynjWiiAuthManager.getInstance().requestAuth(screen, "张三", ID, (ret, msg) -> results.add(ret + " " + msg));
        // Robolectric records the entry's start but does not run it, so Host.startNext starts it.
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Host.startNext(AuthEntryActivity.class);
        Host.runUntil(() -> isNext(Auth66Activity.class));
        // The server chose mode 66, which is read back from the last apply record Gateway kept.
        Auth66Activity face = Host.startNext(Auth66Activity.class).get();
        assertEquals(66, last("idauthappl").getJSONObject("authData").getInt("authMode"));
        // Counting before the capture lets the later check prove that the refused capture
        // submitted nothing.
        int submitted = Gateway.records("idauthdata").size();

        face.findViewById(R.id.btn_next_step).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(FaceCapture.class.getName(), capture.intent.getComponent().getClassName());
        // Built from the captured intent, the capture screen finishes at once, and its cancelled
        // result is then handed back by hand.
        FaceCapture engine = Robolectric.buildActivity(FaceCapture.class, capture.intent).setup().get();
        assertTrue(engine.isFinishing());
        shadowOf(face).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // A refused capture shows the failure tip and sets the scan text, leaving the user on the
        // screen.
        assertEquals(View.VISIBLE, face.findViewById(R.id.tv_scan_fail_tips).getVisibility());
        assertEquals("人像采集失败", ((TextView) face.findViewById(R.id.tv_scan_tips)).getText().toString());
        assertEquals(submitted, Gateway.records("idauthdata").size());

        // Back asks for confirmation, and the dialog's positive button ends the check with 10002.
        face.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("10002 用户取消认证"), results);
    }

    @Test
    public void nameAndIdCheckIsSubmittedAtOnceAndItsPassIsReported() throws Exception {
        // The receiver must be registered before the launch, or the result broadcast would be
        // missed.
        listen();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().initSDK(screen);
        // The cert token comes from Gateway's cert_token endpoint, which is posted the name and ID
        // as JSON.
        String token = new JSONObject(HttpUtil.doJsonPost(screen, Gateway.url() + "baymax/cert_token",
                new JSONObject().put("full_name", "李四").put("id_num", ID).toString())).getString("cert_token");
        WaUtils.launchAuth(screen, request(token, 64, ID));
        Host.startNext(AuthEntryActivity.class);
        // In mode 64, the entry's next screen is the result screen, with no capture screen between
        // them.
        Host.runUntil(() -> isNext(AuthResultActivity.class));
        AuthResultActivity result = Host.startNext(AuthResultActivity.class).get();
        assertEquals("认证通过", ((TextView) result.findViewById(R.id.tv_auth_result)).getText().toString());
        // The name submitted with the check is read from the last data record.
        assertEquals("李四", last("idauthdata").getJSONObject("authData").getJSONObject("idInfo").getString("fullName"));

        result.findViewById(R.id.btn).performClick();
        Host.runUntil(() -> !results.isEmpty());
        // The result button's broadcast carries code 10000 and the token.
        assertEquals(List.of("10000 认证通过 " + token), results);
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefusedBeforeAnyRequest() {
        listen();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().initSDK(screen);
        int applied = Gateway.records("idauthappl").size();
        // With the same ID but a different last digit, the entry refuses with 10006 and adds no
        // apply record.
        WaUtils.launchAuth(screen, request("t-1", 64, "330100199001011234"));
        Host.startNext(AuthEntryActivity.class);
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("10006 认证请求参数有误 t-1"), results);
        assertEquals(applied, Gateway.records("idauthappl").size());
    }

    @Test
    public void codeAndFaceCheckTakesTheCodeAndRunsToTheRefusedCapture() throws Exception {
        listen();
        // Mode 22 asks for a code first, then a face.
        Auth22Activity check = open(Auth22Activity.class, 22);
        assertEquals(22, last("idauthappl").getJSONObject("authData").getInt("authMode"));
        Fragment code = page(check, IdScanFragment.class);
        assertEquals("请输入网证上的认证码", view(code, TextView.class).getText().toString());
        // With the code field empty, the button only shows a toast and the pager stays on the
        // first page.
        view(code, Button.class).performClick();
        assertEquals("请输入认证码", Host.toast());
        assertEquals(0, check.viewPager.getCurrentItem());
        view(code, EditText.class).setText("123456");
        view(code, Button.class).performClick();
        // Half a second gives the page switch time to run before the pager is read.
        Host.wait(Duration.ofMillis(500));
        assertEquals(1, check.viewPager.getCurrentItem());

        Fragment face = page(check, FaceAuthFragment.class);
        view(face, Button.class).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(check).getNextStartedActivityForResult();
        assertTrue(Robolectric.buildActivity(FaceCapture.class, capture.intent).setup().get().isFinishing());
        // After a cancelled capture, the page shows the retry text, keeps its button enabled and
        // sends no data.
        shadowOf(check).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("人像采集失败，请重新采集", view(face, TextView.class).getText().toString());
        assertTrue(view(face, Button.class).isEnabled());
        assertEquals(0, Gateway.records("idcpdldata").size());

        check.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> !results.isEmpty());
        // Unlike the callback, the broadcast ends with the screen's cert token.
        assertEquals(List.of("10002 用户取消认证 " + check.certToken), results);
    }

    @Test
    public void nfcReadOfTheCardGivesNoDataAndTheUserCanTurnToTheBadge() throws Exception {
        listen();
        // NFC and Bluetooth LE are both reported present and NFC is on, so mode 79 opens on the
        // NFC page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(nfc).setEnabled(true);
        Auth79NfcActivity check = open(Auth79NfcActivity.class, 79);
        assertEquals("请将身份证贴近手机背面的 NFC 感应区", view(page(check, NfcReadPage.class), TextView.class).getText().toString());

        // The mock tag holds no card, so the read fails with a toast: nothing is sent, no result
        // is broadcast and the pager stays put.
        shadowOf(nfc).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
        Host.runUntil(() -> "读卡失败，请将身份证重新贴近手机背面".equals(Host.toast()));
        assertEquals(0, check.viewPager.getCurrentItem());
        assertEquals(0, Gateway.records("idcpdldata").size());
        assertTrue(results.isEmpty());

        // The more button switches to the badge screen, whose extras carry the same apply response
        // and therefore the same cert token.
        check.moreButton.performClick();
        Intent badge = Host.nextStarted(Auth79BleActivity.class);
        assertEquals(check.certToken, ErrorReporter.getApplResp(badge.getExtras()).getAuthorizInfo().getCertToken());
    }

    @Test
    public void badgeSearchOnAPhoneWithoutNfcFindsNoReader() throws Exception {
        listen();
        // With no NFC, Bluetooth LE present, location permission granted and the adapter on, mode
        // 79 opens on the badge search.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        // the system binds the reader's service, which Robolectric leaves to the test
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BleDeviceService.class), new BleDeviceService().onBind(null));
        Auth79BleActivity check = open(Auth79BleActivity.class, 79);
        Fragment search = page(check, BleSearchPage.class);
        assertEquals("请打开认证徽章，将身份证放在徽章上", view(search, TextView.class).getText().toString());

        // No reader answers the search, so it ends in a toast with the pager still on its first
        // page.
        view(search, Button.class).performClick();
        Host.runUntil(() -> "未搜索到认证徽章，请确认徽章已开启并靠近手机".equals(Host.toast()));
        assertEquals(0, check.viewPager.getCurrentItem());
        assertEquals(0, Gateway.records("idcpdldata").size());
        assertTrue(results.isEmpty());
    }

    @Test
    public void cardCheckOnAPhoneWithNeitherNfcNorBluetoothLeIsRefused() throws Exception {
        listen();
        // With no NFC and Bluetooth LE never declared, mode 79 has no way to read the card.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        String token = launch(79);
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("10005 设备不支持该认证模式 " + token), results);
        // The entry broadcasts 10005 and starts no mode screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** A check in this mode for 李四, started as MynjWiiAuthManager starts it, up to the mode's screen. */
    private static <T extends Activity> T open(Class<T> type, int mode) throws Exception {
        // Waits until the mode's screen is the next started activity, then starts it.
        launch(mode);
        Host.runUntil(() -> isNext(type));
        return Host.startNext(type).get();
    }

    /** The cert token for 李四 and the SDK's entry started with it in this mode; returns the token. */
    private static String launch(int mode) throws Exception {
        // The mode also goes into the cert-token request, and the ID's validity dates are set on
        // the request.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().initSDK(screen);
        String token = new JSONObject(HttpUtil.doJsonPost(screen, Gateway.url() + "baymax/cert_token",
                new JSONObject().put("mode", mode).put("full_name", "李四").put("id_num", ID).toString())).getString("cert_token");
        AuthRequestContent request = request(token, mode, ID);
        request.setIdStartDate("20200101");
        request.setIdEndDate("20400101");
        WaUtils.launchAuth(screen, request);
        Host.startNext(AuthEntryActivity.class);
        return token;
    }

    private static Fragment page(androidx.fragment.app.FragmentActivity check, Class<? extends Fragment> type) {
        for (Fragment page : check.getSupportFragmentManager().getFragments()) {
            // The match is on the exact class, so a subclass of the type is not found.
            if (page.getClass() == type) {
                return page;
            }
        }
        // Fails the test when the page is not among the activity's fragments.
        throw new AssertionError(type + " not shown");
    }

    /** The page's view of exactly this type (its text, its code input, its button). */
    private static <T extends View> T view(Fragment page, Class<T> type) {
        // Only the root's direct children are searched, by exact class, so TextView.class skips an
        // EditText even though it is a TextView; the first match wins.
        ViewGroup root = (ViewGroup) page.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getClass() == type) {
                return type.cast(root.getChildAt(i));
            }
        }
        throw new AssertionError(type + " not on " + page);
    }

    private static JSONObject last(String path) {
        List<JSONObject> records = Gateway.records(path);
        // Returns the newest record for the path; it fails with an index error when there is none.
        return records.get(records.size() - 1);
    }

    private static boolean isNext(Class<?> type) {
        // peek leaves the intent queued, so a later startNext still finds it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }

    private static AuthRequestContent request(String token, int mode, String id) {
        AuthRequestContent request = new AuthRequestContent();
        request.setCertToken(token);
        // Every request is sent with an empty signature.
        request.setCertTokenSignature("");
        request.setMode(mode);
        request.setFullName("李四");
        request.setIdNum(id);
        return request;
    }

    /** Hears the SDK's result broadcast as its callers do. */
    private void listen() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The result arrives as a parcelable under the SDK's result key, and each
                // broadcast adds its code, message and token.
                AuthResultContent result = intent.getParcelableExtra(WaUtils.getKeyResult());
                results.add(result.getRetCode() + " " + result.getRetMessage() + " " + result.getCertToken());
            }
        }, WaUtils.getWaIntentFilter());
    }
}
