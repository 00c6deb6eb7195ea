/*
 * Drives OfflineStartActivity through one refused and then one passed face check, with the
 * ActivityController pausing the screen around each check and resuming it once the result is
 * delivered. The start button launches FaceCapture for a result. The test feeds that result back
 * through the shadow instead of letting the capture screen answer, and then checks the tip text,
 * the layout that replaces it, and the token the finish button returns to the caller.
 */
package com.eldero.android.product.application.revision.silentliveness;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline silent-liveness screen: the start page starts the face check; a refused check leaves the start page
 * with the retry hint, a passed one shows the result page, whose button hands the result back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLivenessTest extends HostTest {

    @Test
    public void aRefusedCheckAsksForRetryAndAPassedOneIsHandedBack() {
        // setup() takes the activity through create, start and resume, so the start page's tip is
        // already bound when it is read.
        ActivityController<OfflineStartActivity> controller = Robolectric.buildActivity(OfflineStartActivity.class).setup();
        OfflineStartActivity screen = controller.get();
        assertEquals("请保持正脸对准屏幕，点击下方按钮开始检测", text(screen, R.id.tv_silentliveness_tip));

        button(screen).performClick();
        // Pausing before the result is delivered and resuming after it matches the order a real
        // device follows when another activity covers the screen and then returns.
        controller.pause();
        ShadowActivity.IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FaceCapture.class.getName(), check.intent.getComponent().getClassName());
        // The capture activity is built from the exact intent the start page sent, so its extras
        // are the ones the start page supplied.
        FaceCapture engine = Robolectric.buildActivity(FaceCapture.class, check.intent).setup().get();
        assertTrue(engine.isFinishing());
        // A cancelled result with no data intent is the refused case; the screen must keep its
        // start layout and show the retry hint.
        shadowOf(screen).receiveResult(check.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertEquals("检测未通过，请重试", text(screen, R.id.tv_silentliveness_tip));

        button(screen).performClick();
        controller.pause();
        // The intent captured on the first click is reused here; receiveResult only needs it to
        // match the pending request, and the second launch is not inspected.
        shadowOf(screen).receiveResult(check.intent, Activity.RESULT_OK, new Intent().putExtra("face_token", "ft-1"));
        controller.resume();
        assertNotNull(screen.findViewById(R.id.iv_silentliveness_face));
        // The passed layout has no tip view, so findViewById returns null rather than a hidden
        // view.
        assertNull(screen.findViewById(R.id.tv_silentliveness_tip));
        assertEquals("完成", button(screen).getText().toString());
        button(screen).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ft-1", shadowOf(screen).getResultIntent().getStringExtra("face_token"));
    }

    /**
     * The view under the id must be a TextView; a missing view fails with a NullPointerException
     * rather than an assertion.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * One id serves both the start button and the finish button, because each layout reuses it.
     */
    private static Button button(Activity screen) {
        return screen.findViewById(R.id.btn_silentliveness);
    }
}
