/*
 * Drives JSVersionTabActivity from first launch. The agreement dialog comes up at creation;
 * accepting it stores isPrivacy as false and lets the home columns and settings load, while
 * declining it closes the activity. Once the home tab shows, the tab buttons swap which fragment
 * is visible in the content frame, and the mine tab sends a signed-out user to the login screen.
 */
package com.eldero.android.product.application.version.activity;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.version.fragment.ApprovalFragment;
import com.eldero.android.product.application.version.fragment.HomeFragment;
import com.eldero.android.product.application.version.fragment.MineFragment;
import com.eldero.android.product.appproject.user.activity.JSJssdkLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Tab home (version): the agreement is accepted once, the columns open the home tab, the tabs switch, and the
 * mine tab asks a signed-out user to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionTabTest extends HostTest {

    @Test
    public void opensSwitchesTabsAndAsksForLoginOnMine() {
        // On a first launch, setup leaves the agreement dialog showing, and it is the latest
        // dialog created.
        JSVersionTabActivity activity = Robolectric.buildActivity(JSVersionTabActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tv_agree).performClick();
        assertFalse(agreement.isShowing());
        // The default passed to getBoolean is true, so reading false proves that accepting the
        // agreement wrote the flag.
        assertFalse(SPUtils.getInstance().getBoolean("isPrivacy", true));

        // The home fragment is attached only after the agreement is accepted and the columns load,
        // so the test waits for it.
        Host.runUntil(() -> shown(activity) instanceof HomeFragment);
        // The home settings and the blessing board arrive: the blessing is checked against today.
        Host.runUntil(() -> "5577".equals(PrefsUtil.get("subjectid", ""))
                && new SimpleDateFormat("yyyy_MM_dd").format(new Date()).equals(PrefsUtil.get("historyTime", "")));
        // The approval tab and the mine tab are reached through their own views in the activity
        // layout, not through the fragments.
        activity.findViewById(R.id.rl_approval).performClick();
        Host.runUntil(() -> shown(activity) instanceof ApprovalFragment);
        activity.findViewById(R.id.stv_mine).performClick();
        Host.runUntil(() -> shown(activity) instanceof MineFragment);
        // No user is stored, so opening the mine tab is expected to start the login activity.
        Host.nextStarted(JSJssdkLoginActivity.class);
    }

    @Test
    public void declinedAgreementClosesAndAsksAgain() {
        JSVersionTabActivity activity = Robolectric.buildActivity(JSVersionTabActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // The default here is false, so reading true proves that declining stored the flag as
        // true.
        assertTrue(SPUtils.getInstance().getBoolean("isPrivacy", false));
    }

    /** The one tab fragment that is shown in the content frame. */
    private static Fragment shown(JSVersionTabActivity activity) {
        // The loop keeps the last fragment that is added, not hidden, and in the content frame,
        // and returns null when none is.
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content_frame) {
                visible = f;
            }
        }
        return visible;
    }
}
