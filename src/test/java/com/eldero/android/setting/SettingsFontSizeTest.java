/*
 * Drives SettingActivity. The font size row opens a wheel dialog whose submitted index is stored
 * under "font_pos" in SPUtils and shown on the row as its label, and a failed push toggle is shown
 * as a toast.
 */
package com.eldero.android.setting;

import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The font size row: the size picked on the wheel is kept for the article page and shown on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFontSizeTest extends HostTest {

    @Test
    public void pickedSizeIsKept() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.zhong);
        // Before any pick, the row shows the standard size label.
        assertEquals("标准", size.getText().toString());
        activity.findViewById(R.id.fontsize_l1).performClick();
        // The latest dialog is the wheel opened by the row tap.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.jm_wheel)).setValue(3);
        wheel.findViewById(R.id.jm_wheel_submit).performClick();
        assertEquals(3, SPUtils.init().getInt("font_pos", 1));
        // The row label follows the stored index, so index 3 shows the large size label.
        assertEquals("大号", size.getText().toString());
    }

    @Test
    public void failedPushToggleIsReported() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.push_ll).performClick();
        // The toggle fails here, and the toast must match the setting_pushinfo_open_fail text.
        Host.runUntil(() -> activity.getString(R.string.setting_pushinfo_open_fail).equals(Host.toast()));
        // Idling the main looper runs the work still queued after the toast within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
