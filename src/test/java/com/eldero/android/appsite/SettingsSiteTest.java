/*
 * Drives the site picker screen through its two lists: the sort list on top and the site list of
 * whichever sort is selected. It waits for the gateway to fill the sort list, then checks which
 * sites show and what a tap stores. A site tap is expected to save the site id and sort id in
 * SPUtils, set BaseConfig.SITENAME and finish with RESULT_OK. A saved sort id is expected to be
 * preselected when the screen opens again.
 */
package com.eldero.android.appsite;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a site: the first sort's sites show, another sort shows its own, a site is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSiteTest extends HostTest {

    @Test
    public void pickedSiteIsKeptAndReturned() {
        SiteSelectActivity activity = Robolectric.buildActivity(SiteSelectActivity.class).setup().get();
        RecyclerView sorts = activity.findViewById(R.id.site_sort_rl);
        RecyclerView sites = activity.findViewById(R.id.site_rl);
        // Both lists fill from a network answer, so nothing is read until the sort adapter holds
        // its two sorts.
        Host.runUntil(() -> sorts.getAdapter().getItemCount() == 2);
        assertEquals("江苏省", row(sites, 0).getText().toString());
        // Tapping the second sort is expected to replace the site list with that sort's sites, two
        // here.
        row(sorts, 1).performClick();
        assertEquals(2, sites.getAdapter().getItemCount());
        row(sites, 1).performClick();
        // The second site of sort s2 is stored under SITEID and its sort under SITESORTID, so a
        // later start can reselect both.
        assertEquals("320200", SPUtils.init().getString("SITEID", ""));
        assertEquals("s2", SPUtils.init().getString("SITESORTID", ""));
        assertEquals("无锡市", BaseConfig.SITENAME);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void savedSortIsShownWithItsSites() {
        // Written before the activity is built, so it is already there when the screen restores
        // its selection at start.
        SPUtils.init().put("SITESORTID", "s2");
        SiteSelectActivity activity = Robolectric.buildActivity(SiteSelectActivity.class).setup().get();
        RecyclerView sorts = activity.findViewById(R.id.site_sort_rl);
        RecyclerView sites = activity.findViewById(R.id.site_rl);
        Host.runUntil(() -> sorts.getAdapter().getItemCount() == 2);
        assertTrue(row(sorts, 1).isSelected());
        assertEquals("无锡市", row(sites, 1).getText().toString());
    }

    /**
     * RecyclerView only creates view holders during layout, so the list is measured and laid out
     * on a 1080×1920 area first. Otherwise findViewHolderForAdapterPosition returns null and the
     * cast fails.
     */
    private static TextView row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }
}
