/*
 * Covers the e-licence screen for a signed-in user. A personal tab and a corporate tab each live
 * in a fragment of the activity's fragment manager, at index 0 and 1. personal picks the first
 * fragment's binding. layout idles the main looper, then measures and lays out a RecyclerView so
 * its rows exist as child views. The tests hide a licence and check what the gateway logged, and
 * open one after a recent face check. They also confirm the refresh dialog and list the corporate
 * licences.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.databinding.FragmentJsNewLicenceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My e-licences: the personal list, opening and hiding one, the refresh from the source.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLicenceTest extends HostTest {

    @Test
    public void listAndHideALicence() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        // The personal fragment is added while the activity is set up, so its binding can be read
        // right after setup().
        FragmentJsNewLicenceBinding list = personal(Robolectric.buildActivity(JSUserLicenceActivity.class).setup().get());
        RecyclerView rows = list.rvLicenceGr;
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.rlNoLicence.getVisibility());
        layout(rows);
        // The first row's hide button is clicked and then the dialog's negative button; after that
        // the list drops to one row and the gateway logs a hide request.
        rows.getChildAt(0).findViewById(R.id.tv_hide).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("隐藏成功", Host.toast());
        // The gateway logs the hidden licence's name, which shows the first row was the one
        // hidden.
        assertEquals("居民身份证", Gateway.records("jmas/grzzyc").get(0).optString("licensename"));
    }

    @Test
    public void openWithinTenMinutesOfAFaceCheck() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        // Storing the current time as realAuthLicenceTime marks a face check made just now, so
        // tapping a licence opens its page directly.
        SPUtils.init().putLong("realAuthLicenceTime", System.currentTimeMillis());
        FragmentJsNewLicenceBinding list = personal(Robolectric.buildActivity(JSUserLicenceActivity.class).setup().get());
        RecyclerView rows = list.rvLicenceGr;
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 2);
        layout(rows);
        rows.getChildAt(1).findViewById(R.id.iv_licence_bg).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page URL starts with the gateway address, the licence page path and the licence name
        // as the first query parameter.
        assertTrue(page.getStringExtra("url").startsWith(Gateway.url() + "web/licence.html?name=机动车驾驶证&names="));
        // Opening a licence also sends a usage record, which arrives after the page starts, so the
        // test polls for it.
        Host.runUntil(() -> !Gateway.records("jmas/zzfwtj").isEmpty());
        assertEquals("机动车驾驶证", Gateway.records("jmas/zzfwtj").get(0).optString("name"));
    }

    @Test
    public void refreshFromTheSource() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        JSUserLicenceActivity screen = Robolectric.buildActivity(JSUserLicenceActivity.class).setup().get();
        screen.findViewById(R.id.top_bar_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the six-hour refresh interval; a success toast after the
        // positive button shows the refresh went through.
        assertEquals("每6小时可刷新一次", Host.text(confirm, R.id.jm_dialog_message));
        confirm.findViewById(R.id.jm_dialog_positive).performClick();
        Host.runUntil(() -> "刷新成功".equals(Host.toast()));
    }

    @Test
    public void corporateTabListsTheCompanyLicences() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        JSUserLicenceActivity screen = Robolectric.buildActivity(JSUserLicenceActivity.class).setup().get();
        screen.binding.tvFr.performClick();
        // Idling the main looper commits the fragment change that the tab click queued, so the
        // corporate fragment exists at index 1 of the manager.
        shadowOf(Looper.getMainLooper()).idle();
        JSNewLicenceFrFragment fragment = (JSNewLicenceFrFragment) screen.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = fragment.binding.rvLicenceFr;
        Host.runUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, fragment.binding.rlNoLicence.getVisibility());
        layout(rows);
        assertEquals("食品经营许可证", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("南京市市场监督管理局", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_place)).getText().toString());
    }

    /**
     * Index 0 is the personal fragment added at setup; the caller must pass an activity that has
     * already been set up.
     */
    private static FragmentJsNewLicenceBinding personal(JSUserLicenceActivity screen) {
        JSNewLicenceFragment fragment = (JSNewLicenceFragment) screen.getSupportFragmentManager().getFragments().get(0);
        return fragment.binding;
    }

    private static void layout(RecyclerView rows) {
        // Idling first applies adapter updates posted to the main thread. The EXACTLY specs give
        // the list a fixed 1080 by 1920 size, so enough rows are laid out to be reachable through
        // getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }
}
