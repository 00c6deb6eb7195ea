/*
 * Checks the dialogs the home screen shows at start. After the policy and first-run flags are set,
 * MainActivity is built and the test waits for the notice dialog. With no city code, the normal
 * notice comes first and the update dialog follows once it is confirmed. The city code set in the
 * second test brings a notice whose OK button finishes the activity.
 */
package com.eldero.android.product.appproject.main;

import android.app.Dialog;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.http.utils.GetRegionUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's start-up steps: the notice (on in the gateway's data), then the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest extends HostTest {

    @Before
    public void returningUser() {
        SPUtils.init().put("agreePolicy", true);
        SPUtils.init().put("isFirst", false);
    }

    @After
    public void noCityCode() {
        // citycode is a static field, so it is reset after each test to keep it from carrying into
        // the next one.
        GetRegionUtils.citycode = "";
    }

    @Test
    public void homeShowsTheNoticeThenOffersTheNewVersion() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until some dialog is showing.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统公告", Host.text(notice, R.id.jm_dialog_title));
        assertEquals("本周六凌晨系统维护，部分服务暂停使用。", Host.text(notice, R.id.jm_dialog_message));
        notice.findViewById(R.id.jm_dialog_positive).performClick();
        // The update dialog appears only after the notice is confirmed, so the test waits for a
        // showing dialog other than the notice.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != notice && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V6.0.4版本更新啦～", Host.text(dialog, R.id.jm_dialog_title));
        assertEquals("修复已知问题", Host.text(dialog, R.id.jm_dialog_message));
        assertEquals("以后再说", Host.text(dialog, R.id.jm_dialog_negative));
    }

    @Test
    public void forcedNoticeClosesTheAppOnOk() {
        // located in a city whose gateway serves a notice of type 1
        GetRegionUtils.citycode = "320106";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("停服公告", Host.text(notice, R.id.jm_dialog_title));
        notice.findViewById(R.id.jm_dialog_positive).performClick();
        // Confirming this notice must finish the home activity.
        assertTrue(home.isFinishing());
    }
}
