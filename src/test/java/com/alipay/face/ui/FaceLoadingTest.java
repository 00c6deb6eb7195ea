package com.alipay.face.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.alipay.face.R;
import com.alipay.face.ui.overlay.CommAlertOverlay;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The face check's loading screen: with the permissions and a front camera it asks the face service to start the
 * check; the service refuses, the screen says so and ends when the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceLoadingTest extends HostTest {

    @Test
    public void theFaceServicesRefusalIsShownAndEndsTheCheck() {
        Host.grantPermissions();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent start = new Intent().putExtra("toyger_meta_info", "{\"apdidToken\":\"t-1\"}");
        FaceLoadingActivity screen = Robolectric.buildActivity(FaceLoadingActivity.class, start).setup().get();

        CommAlertOverlay box = screen.findViewById(R.id.message_box_overlay);
        Host.runUntil(() -> box.getVisibility() == View.VISIBLE);
        assertEquals("网络异常", ((TextView) box.getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iOSLoadingView).getVisibility());
        box.getChildAt(3).performClick();
        assertTrue(screen.isFinishing());
    }
}
