/*
 * Runs the CloudWalk face and network-identity flows on a blank Robolectric activity and records
 * how each one ends. The face check is observed through a local broadcast receiver on
 * "action.broadcast.server", which collects the "result" extra once the screen started by
 * startLiveNew has been brought up with Host.startNext. The identity checks hand a token to
 * setNetAuth. They then either collect the callback's outcome as "code message" text or catch the
 * RealNameAuthenticationActivity that was started.
 */
package com.eldero.android.product.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.product.Host;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.cloudwalk.libproject.LiveStartActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face liveness: CloudWalk.startLiveNew opens the face SDK's screen; the SDK's licence check can't pass
 * here (its stand-in refuses), so the face check ends with the server result 9 on "action.broadcast.server",
 * never 10 (passed). The network identity (CTID) check of a signed-in user runs to the identity service's
 * refusal (its stand-in); without a valid token it opens real-name authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFaceLivenessTest extends HostTest {

    @Test
    public void faceCheckRunsToTheLicenceRefusal() {
        // A plain activity is the context the CloudWalk calls start their screens from.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast without a result extra, so such a broadcast would still
                // show up in the list.
                results.add(intent.getIntExtra("result", -1));
            }
        }, new IntentFilter("action.broadcast.server"));

        CloudWalk.getInstance().startLiveNew(screen, "face-app", "330100199001011234", "1", "realName");
        // startLiveNew only starts the face screen; Host.startNext brings it up so its checks run.
        Host.startNext(LiveStartActivity.class);
        Host.runUntil(() -> !results.isEmpty());

        // Exactly one broadcast, carrying 9, is expected; a second broadcast or any other value
        // fails the list equality.
        assertEquals(List.of(9), results);
    }

    @Test
    public void networkIdentityOfASignedInUserRunsToTheServiceRefusal() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // The token from Host.login for zhangsan is what setNetAuth receives.
        CloudWalk.getInstance().setNetAuth(screen, Host.login("zhangsan", "Test1234"), callback(results));
        Host.runUntil(() -> !results.isEmpty());
        // The refusal comes back through onFail with code 0, written by callback() as the code, a
        // space, then the message.
        assertEquals(List.of("0 网络身份认证服务不可用"), results);
    }

    @Test
    public void networkIdentityWithAnExpiredTokenOpensRealNameAuthentication() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Here the outcome is judged by the started screen, so the callback's list is not checked.
        CloudWalk.getInstance().setNetAuth(screen, "expired-token", callback(new ArrayList<>()));
        Host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The started intent must carry fromType "identityAuth".
        assertEquals("identityAuth", Host.nextStarted(RealNameAuthenticationActivity.class).getStringExtra("fromType"));
    }

    /**
     * Turns both outcomes into text in the given list: "ok " plus the JSON on success, the code
     * and message joined by a space on failure.
     */
    private static RequestCallBack<JSONObject> callback(List<String> results) {
        return new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                results.add("ok " + result);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add(code + " " + msg);
            }
        };
    }
}
