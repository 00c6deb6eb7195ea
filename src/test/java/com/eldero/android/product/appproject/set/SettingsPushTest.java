/*
 * Presses the push row of the settings screen and follows the reply from the push SDK. The wait
 * dialog closes, the close-error toast appears, and the stored switch stays on. One test gives the
 * window focus before pressing and sees the wait dialog. The other skips that step and checks that
 * the late reply leaves the screen open.
 */
package com.eldero.android.product.appproject.set;

import android.app.Dialog;
import android.os.Looper;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push row of the settings. The push SDK hands its result to its job service; with no push server to
 * register this device at, switching push off ends with the failure that the screen reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPushTest extends HostTest {

    @Test
    public void unregisteredDeviceKeepsPushOnAndSaysSo() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ShadowViewRootImpl) Shadow.extract(activity.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.push_st).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertNotNull(wait);
        // The error toast is awaited first, and the dialog is expected to be gone only after that.
        Host.runUntil(() -> Host.toasts().contains(activity.getString(R.string.setting_pushinfo_close_error)));
        Host.runUntil(() -> !wait.isShowing());
        // The preference defaults to true here, so the check passes when push is either still
        // stored as on or never written.
        assertTrue(SPUtils.init().getBoolean("issetting_pushopen", true));
        // The success message for closing push must not have been shown at all.
        assertFalse(Host.toasts().contains(activity.getString(R.string.setting_pushinfo_close)));
    }

    @Test
    public void replyWithoutAWaitDialogKeepsTheScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clicked right after setup, without the focus step above.
        activity.findViewById(R.id.push_st).performClick();
        Host.runUntil(() -> Host.toasts().contains(activity.getString(R.string.setting_pushinfo_close_error)));
        // Idling the main looper runs whatever work the reply posted, and only then is finishing
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(SPUtils.init().getBoolean("issetting_pushopen", true));
    }
}
