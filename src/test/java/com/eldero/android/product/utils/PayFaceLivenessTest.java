package com.eldero.android.product.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.cloudwalk.libproject.LiveStartActivity;

import static org.junit.Assert.assertEquals;

/**
 * Face liveness: CloudWalk.startLiveNew opens the face SDK's screen; the SDK's licence check can't pass
 * here (its stand-in refuses), so the face check ends with the server result 9 on "action.broadcast.server",
 * never 10 (passed).
 */
@RunWith(RobolectricTestRunner.class)
public class PayFaceLivenessTest extends HostTest {

    @Test
    public void faceCheckRunsToTheLicenceRefusal() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getIntExtra("result", -1));
            }
        }, new IntentFilter("action.broadcast.server"));

        CloudWalk.getInstance().startLiveNew(screen, "face-app", "330100199001011234", "1", "realName");
        Host.startNext(LiveStartActivity.class);
        Host.runUntil(() -> !results.isEmpty());

        assertEquals(List.of(9), results);
    }
}
