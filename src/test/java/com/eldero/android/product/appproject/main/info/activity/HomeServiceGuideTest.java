/*
 * Covers DoThingZNActivity's filter popups and search, and the BSZNListActivity result lists. It
 * follows those results down to child lists or WebviewCountActivity pages. It also checks
 * BSZNListActivity's loading view with the gateway stopped and DoThingSearchActivity's progress
 * lookup. list() and guide() build screens, and list() waits for rows. popup() reopens a filter
 * row until its popup has the expected entries, and onlyRow() asserts that a result list holds
 * exactly one data row. The stopped-gateway test restarts the gateway in finally so later tests
 * can still reach it.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.webview.WebviewActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service guide: pick a theme, list its items, open an item's page; and the case-progress lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceGuideTest extends HostTest {

    private static BSZNListActivity list(Intent start) {
        BSZNListActivity list = Robolectric.buildActivity(BSZNListActivity.class, start).setup().get();
        // More than two adapter entries are needed, since callers tap positions up to 2 and the
        // count includes any header and footer views.
        Host.runUntil(() -> list.binding.list.getAdapter() != null && list.binding.list.getAdapter().getCount() > 2);
        return list;
    }

    private static DoThingZNActivity guide() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DoThingZNActivity.class).putExtra("columnid", AppConfig.GuideId);
        return Robolectric.buildActivity(DoThingZNActivity.class, start).setup().get();
    }

    /** Taps a filter row until its popup lists the given number of entries */
    private static ListView popup(View row, int entries) {
        // The click sits inside the condition, so the row is clicked again on each pass until the
        // latest popup's list reaches the expected count.
        Host.runUntil(() -> {
            row.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // No popup shown yet gives null; the cast takes the popup's content view to be a
            // ListView.
            return popup != null && ((ListView) popup.getContentView()).getAdapter().getCount() == entries;
        });
        // This reads the latest popup again, which is the one that satisfied the condition.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void themePickedInTheGuideListsItsItems() {
        DoThingZNActivity guide = guide();
        // The theme popup has four entries; picking position 2 puts 社会保障 into the theme field.
        popup(guide.binding.llThem, 4).performItemClick(null, 2, 2);
        assertEquals("社会保障", guide.binding.them.getText().toString());
        guide.binding.bsznSearch.performClick();
        Intent next = Host.nextStarted(BSZNListActivity.class);
        assertEquals("t2", next.getStringExtra("spec"));
        assertEquals("社会保障", next.getStringExtra("title"));
        // The list is started with the theme's spec t2, its title and fuwu 1.
        assertEquals("1", next.getStringExtra("fuwu"));

        BSZNListActivity items = list(next);
        // Subtracting header and footer views from the adapter count leaves exactly the two data
        // rows for theme t2.
        assertEquals(2, items.binding.list.getAdapter().getCount() - items.binding.list.getHeaderViewsCount() - items.binding.list.getFooterViewsCount());
        items.binding.list.performItemClick(null, 1, 0);
        Intent page = Host.nextStarted(WebviewCountActivity.class);
        // The tapped row opens businessListurl with webid 2, zxid z101 and an empty loginname.
        assertEquals(AppConfig.businessListurl + "?webid=2&zxid=z101&loginname=", page.getStringExtra("url"));
    }

    @Test
    public void keywordSearchListsOnlyTheMatchingItems() {
        DoThingZNActivity guide = guide();
        // The department popup has three entries, and the one at position 1 is chosen before the
        // keyword search.
        popup(guide.binding.llDept, 3).performItemClick(null, 1, 1);
        guide.binding.keyword.setText("户口");
        guide.binding.bsznSearch.performClick();
        // onlyRow fails unless exactly one row matched 户口; that row has type 2 and IsHaveNextLevel
        // 1.
        BanshiEntity moving = onlyRow(list(Host.nextStarted(BSZNListActivity.class)));
        assertEquals("户口迁移", moving.getTitle());
        assertEquals("2", moving.getType());
        assertEquals("1", moving.getIsHaveNextLevel());

        // The second search reuses the same guide screen; only the frGroup click and the new
        // keyword change before it.
        guide.binding.frGroup.performClick();
        guide.binding.keyword.setText("税务");
        guide.binding.bsznSearch.performClick();
        assertEquals("税务登记", onlyRow(list(Host.nextStarted(BSZNListActivity.class))).getTitle());
    }

    private static BanshiEntity onlyRow(BSZNListActivity items) {
        ListView rows = items.binding.list;
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        // The first data row sits after the header views, so its adapter index equals the header
        // count, e.g. 1 with one header.
        return (BanshiEntity) rows.getAdapter().getItem(rows.getHeaderViewsCount());
    }

    @Test
    public void itemWithChildrenOpensItsOwnList() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BSZNListActivity.class)
                .putExtra("spec", "t1").putExtra("fuwu", "1").putExtra("title", "户籍办理").putExtra("position", "0").putExtra("keyword", "");
        BSZNListActivity items = list(start);
        // The row at position 2 opens another BSZNListActivity instead of a page, keyed by from 2
        // and the row's zxid z102.
        items.binding.list.performItemClick(null, 2, 1);
        Intent children = Host.nextStarted(BSZNListActivity.class);
        assertEquals(2, children.getIntExtra("from", 0));
        assertEquals("z102", children.getStringExtra("zxid"));
        // The child list resolves its own row at position 2 to a page with zxid z202.
        BSZNListActivity childList = list(children);
        childList.binding.list.performItemClick(null, 2, 1);
        assertEquals(AppConfig.businessListurl + "?webid=2&zxid=z202&loginname=",
                Host.nextStarted(WebviewCountActivity.class).getStringExtra("url"));
    }

    @Test
    public void itemListWithTheServerDownStopsLoading() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BSZNListActivity.class)
                .putExtra("spec", "t1").putExtra("fuwu", "1").putExtra("title", "户籍办理").putExtra("position", "0").putExtra("keyword", "");
        // With the gateway stopped, the list's request gets no answer; the test passes once the
        // loading view is hidden anyway.
        Gateway.stop();
        try {
            BSZNListActivity items = Robolectric.buildActivity(BSZNListActivity.class, start).setup().get();
            Host.runUntil(() -> items.binding.loadingview.getVisibility() == View.GONE);
        } finally {
            // Restarting in finally keeps the gateway up for later tests even when the wait above
            // fails.
            Host.startGateway();
        }
    }

    @Test
    public void caseLookupOpensTheProgressPage() {
        DoThingSearchActivity search = Robolectric.buildActivity(DoThingSearchActivity.class).setup().get();
        search.binding.doThingEd.setText("张三");
        search.binding.doThingSearch.performClick();
        Intent page = Host.nextStarted(WebviewActivity.class);
        // The typed name 张三 appears UTF-8 percent-encoded as query_name, after webid=1 on
        // dothingurl.
        assertEquals(AppConfig.dothingurl + "&webid=1&query_name=%E5%BC%A0%E4%B8%89", page.getStringExtra("url"));
        assertEquals("办件查询", page.getStringExtra("title"));
    }
}
