/*
 * Loads a signed-in user's favourites list, which arrives page by page from the gateway. The first
 * test checks the first entry's fields, then removes one entry with a long press and the confirm
 * dialog. It checks the request the gateway logged and reopens the screen to find one row left.
 * The second test clicks the load-more footer for a later page that comes back empty, and expects
 * the rows to stay, no call to remain running and the footer to show its load-more label again.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * My favourites: the paged list and removing one by a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFavouritesTest extends HostTest {

    @Test
    public void listAndRemoveAFavourite() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        ShoucangCheckListActivity screen = Robolectric.buildActivity(ShoucangCheckListActivity.class).setup().get();
        ListView list = screen.binding.list;
        // Header and footer views are part of the adapter count, so both are subtracted to count
        // data rows; at least two must have arrived.
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
        // Data rows start after the headers, so the first entry's adapter position equals the
        // header count.
        BanshiEntity first = (BanshiEntity) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("1", first.getType());
        assertEquals("0", first.getIsHaveNextLevel());
        // The listener is called directly with a null view; the position is an adapter position,
        // so it counts header rows too.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除？", Host.text(confirm, R.id.message));
        confirm.findViewById(R.id.btn2).performClick();
        Host.runUntil(() -> "删除成功".equals(Host.toast()));
        // The gateway logs each removal, and the first logged request carries the entry's sxbm
        // code and the signed-in login name.
        assertEquals("320100-SC-002", Gateway.records("jmas/removeConllection").get(0).optString("sxbm"));
        assertEquals("lisi", Gateway.records("jmas/removeConllection").get(0).optString("loginname"));
        // A new screen loads the list again from the gateway, so exactly one data row confirms the
        // removal was stored and not only dropped from the adapter.
        ListView again = Robolectric.buildActivity(ShoucangCheckListActivity.class).setup().get().binding.list;
        Host.runUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() - again.getHeaderViewsCount() - again.getFooterViewsCount() == 1);
    }

    @Test
    public void anEmptyLaterPageKeepsTheRowsAndEndsLoading() {
        UserProfileTest.signIn("lisi", "Lisi12345");
        ShoucangCheckListActivity screen = Robolectric.buildActivity(ShoucangCheckListActivity.class).setup().get();
        ListView list = screen.binding.list;
        // More than two adapter items means the first page's rows plus the footer are in place.
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        int shown = list.getAdapter().getCount();
        // The footer is the last adapter item, and getView returns that same footer view, so
        // clicking it asks for the next page.
        TextView footer = (TextView) list.getAdapter().getView(shown - 1, null, list);
        footer.performClick();
        // The wait ends when no OkHttp call is running and the footer shows the load-more label
        // again. After one more second the test checks that no call has started and the count is
        // unchanged, so an empty page neither drops rows nor leaves loading on.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0
                && screen.getString(R.string.widgets_load_more).equals(footer.getText().toString()));
        Host.wait(Duration.ofSeconds(1));
        assertEquals(0, HttpUtils.getClient().dispatcher().runningCallsCount());
        assertEquals(screen.getString(R.string.widgets_load_more), footer.getText().toString());
        assertEquals(shown, list.getAdapter().getCount());
    }
}
