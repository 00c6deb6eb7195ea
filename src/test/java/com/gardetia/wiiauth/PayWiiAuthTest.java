/*
 * Runs the CTID identity check through MynjWiiAuthManager.requestAuth. The manager fetches a cert
 * token for the name and ID number from the cert-token server, then starts the identity SDK's
 * entry activity with a request that carries the token and the ID number. The test plays the SDK's
 * part by broadcasting a passed result on the local broadcast manager. The manager then reports to
 * its callback and files the token in the server's history. The callback's code and message are
 * joined into one string in results, so "0 " means code 0 with an empty message.
 */
package com.gardetia.wiiauth;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;
import cn.zaltalor.sdk.wiiauth.entities.AuthResultContent;
import cn.zaltalor.sdk.wiiauth.util.WaUtils;
import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * CTID identity check: MynjWiiAuthManager.requestAuth gets a cert token for the name and ID number from the
 * cert-token server (gateway stand-in), opens the identity SDK's screen with it, and after a passed check
 * hands the token back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWiiAuthTest extends HostTest {

    /**
     * Each callback call as "code message"; waiting on this list tells the test the manager has
     * finished.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void certTokenOpensTheIdentityCheckAndAPassedCheckIsFiled() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MynjWiiAuthManager.getInstance().requestAuth(screen, "张三", "330100199001011234", (ret, msg) -> results.add(ret + " " + msg));
        // The token is fetched in the background; the SDK screen is queued once it arrives.
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // Unlike peek, this call takes the intent off the queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.zaltalor.sdk.wiiauth.auth.AuthEntryActivity", started.getComponent().getClassName());
        // The request travels as a parcelable extra under the SDK's own key.
        AuthRequestContent request = started.getParcelableExtra(WaUtils.getKeyRequest());
        List<org.json.JSONObject> issued = Gateway.records("baymax/cert_token");
        // The token handed to the SDK is the newest one the cert-token server issued.
        assertEquals(issued.get(issued.size() - 1).optString("cert_token"), request.getCertToken());
        assertEquals("330100199001011234", request.getIdNum());

        // the SDK's screen reports a passed check
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent(WaUtils.getWaReceiverAction())
                .putExtra(WaUtils.getKeyResult(), new AuthResultContent(10000, "认证通过", request.getCertToken())));
        // Result code 10000 with the same token is what the manager treats as a pass.
        Host.runUntil(() -> !results.isEmpty());
        // A pass reaches the callback as code 0 with an empty message.
        assertEquals(List.of("0 "), results);
        // After a pass, the manager filed the token in the server's history.
        assertEquals(request.getCertToken(), Gateway.records("baymax/history").get(0).optString("certToken"));
    }

    @Test
    public void anEmptyIdNumberIsRefused() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty ID number is refused with code 1 and a message, without opening the SDK screen.
        MynjWiiAuthManager.getInstance().requestAuth(screen, "张三", "", (ret, msg) -> results.add(ret + " " + msg));
        Host.runUntil(() -> !results.isEmpty());
        assertEquals(List.of("1 姓名或身份证号为空"), results);
    }
}
