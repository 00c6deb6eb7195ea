package cn.zaltalor.sdk.wiiauth.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;
import cn.zaltalor.sdk.wiiauth.entities.AuthResultContent;
import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;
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

    private static final String ID = "330100199001011231";
    private final List<String> results = new ArrayList<>();

    @Test
    public void faceCheckOpensAndARefusedCaptureLeavesTheUserToRetryOrQuit() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().requestAuth(screen, "张三", ID, (ret, msg) -> results.add(ret + " " + msg));
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Host.startNext(AuthEntryActivity.class);
        Host.runUntil(() -> isNext(Auth66Activity.class));
        Auth66Activity face = Host.startNext(Auth66Activity.class).get();
        assertEquals(66, last("idauthappl").getJSONObject("authData").getInt("authMode"));
        int submitted = Gateway.records("idauthdata").size();

        face.findViewById(R.id.btn_next_step).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(FaceCapture.class.getName(), capture.intent.getComponent().getClassName());
        FaceCapture engine = Robolectric.buildActivity(FaceCapture.class, capture.intent).setup().get();
        assertTrue(engine.isFinishing());
        shadowOf(face).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, face.findViewById(R.id.tv_scan_fail_tips).getVisibility());
        assertEquals("人像采集失败", ((TextView) face.findViewById(R.id.tv_scan_tips)).getText().toString());
        assertEquals(submitted, Gateway.records("idauthdata").size());

        face.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("10002 用户取消认证"), results);
    }

    @Test
    public void nameAndIdCheckIsSubmittedAtOnceAndItsPassIsReported() throws Exception {
        listen();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().initSDK(screen);
        String token = new JSONObject(HttpUtil.doJsonPost(screen, Gateway.url() + "baymax/cert_token",
                new JSONObject().put("full_name", "李四").put("id_num", ID).toString())).getString("cert_token");
        WaUtils.launchAuth(screen, request(token, 64, ID));
        Host.startNext(AuthEntryActivity.class);
        Host.runUntil(() -> isNext(AuthResultActivity.class));
        AuthResultActivity result = Host.startNext(AuthResultActivity.class).get();
        assertEquals("认证通过", ((TextView) result.findViewById(R.id.tv_auth_result)).getText().toString());
        assertEquals("李四", last("idauthdata").getJSONObject("authData").getJSONObject("idInfo").getString("fullName"));

        result.findViewById(R.id.btn).performClick();
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("10000 认证通过 " + token), results);
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefusedBeforeAnyRequest() {
        listen();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().initSDK(screen);
        int applied = Gateway.records("idauthappl").size();
        WaUtils.launchAuth(screen, request("t-1", 64, "330100199001011234"));
        Host.startNext(AuthEntryActivity.class);
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("10006 认证请求参数有误 t-1"), results);
        assertEquals(applied, Gateway.records("idauthappl").size());
    }

    private static JSONObject last(String path) {
        List<JSONObject> records = Gateway.records(path);
        return records.get(records.size() - 1);
    }

    private static boolean isNext(Class<?> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && type.getName().equals(next.getComponent().getClassName());
    }

    private static AuthRequestContent request(String token, int mode, String id) {
        AuthRequestContent request = new AuthRequestContent();
        request.setCertToken(token);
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
                AuthResultContent result = intent.getParcelableExtra(WaUtils.getKeyResult());
                results.add(result.getRetCode() + " " + result.getRetMessage() + " " + result.getCertToken());
            }
        }, WaUtils.getWaIntentFilter());
    }
}
