/*
 * Checks how TransferActivity starts from the scan shortcut. With from=shortcut in its intent, it
 * asks for the camera through an RxPermissions fragment and starts CaptureActivity for request
 * code 101. A denied permission finishes it with a toast, and a start without the extra starts
 * nothing and stays open.
 */
package com.eldero.android.product.appproject.main;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shortcut's scan handler: camera permission, then the scanner for request code 101.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutScanTest extends HostTest {

    private static Intent fromShortcut() {
        // The "from" extra set to "shortcut" selects the scan path.
        return new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class).putExtra("from", "shortcut");
    }

    @Test
    public void shortcutOpensTheScanner() {
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, fromShortcut()).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(transfer).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // Setup alone must start the scanner, with request code 101.
        assertEquals(101, capture.requestCode);
    }

    @Test
    public void refusedCameraClosesWithATip() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, fromShortcut()).setup().get();
        // The permission request runs through an android.app Fragment tagged "RxPermissions"; the
        // test answers it directly with a denial.
        Fragment asker = transfer.getFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The activity finishes once the denial has been handled, which may be later, so the test
        // waits for it.
        Host.runUntil(transfer::isFinishing);
        assertEquals("您已拒绝权限，无法使用二维码组件", Host.toast());
    }

    @Test
    public void otherStartAsksForNothing() {
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        assertNull(shadowOf(transfer).getNextStartedActivityForResult());
        // Without the extra, the activity neither starts anything for a result nor finishes.
        assertTrue(!transfer.isFinishing());
    }
}
