/*
 * Covers SearchMainActivity's hot words and history, and SearchInfoActivity's combined results. It
 * also covers the list screens behind them, SearchInfoListActivity and SearchServiceListActivity.
 * Deletions from history are checked to last by building a fresh SearchMainActivity afterwards.
 * found() turns a keyword's four result sections into one string of counts, so a single assertion
 * covers services, provincial matters, city matters and hotline answers. row() measures and lays
 * out a RecyclerView before asking it for a view holder.
 */
package com.eldero.android.product.appproject.search;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.appsite.SiteSelectActivity;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.activity.SearchInfoActivity;
import com.eldero.android.product.appproject.search.activity.SearchMainActivity;
import com.eldero.android.product.appproject.main.info.activity.JSAppDetailNewActivity;
import com.eldero.android.product.appproject.search.activity.SearchInfoListActivity;
import com.eldero.android.product.appproject.search.activity.SearchServiceListActivity;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;

import android.content.Intent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search: hot words and history on the search home, and the combined results for a keyword at the chosen site.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSearchTest extends HostTest {

    @Test
    public void hotWordOpensResultsAndJoinsHistory() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recy_hot);
        // Hot words come from the gateway, so the wait comes before taking the word at position 1,
        // 公积金.
        Host.runUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() >= 3);
        View word = row(hot, 1);
        assertEquals("公积金", ((TextView) word.findViewById(R.id.hottv)).getText().toString());
        // The click starts SearchInfoActivity and also records the word, leaving one history row
        // on this same screen.
        word.performClick();
        assertEquals("公积金", Host.nextStarted(SearchInfoActivity.class).getStringExtra("keyword"));
        RecyclerView history = activity.findViewById(R.id.recy_history);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void firstSearchShowsTheHistoryBlock() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        // With no history the block starts hidden, and the first search makes it visible.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        EditText box = activity.findViewById(R.id.search_et);
        box.setText("社保");
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor-action listener as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void emptyKeywordOnlyAsksForOne() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty box only shows the toast, and a null next-started activity shows no result
        // screen was opened.
        assertEquals(activity.getString(R.string.search_toast_one), Host.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void moreMattersAreTitledWithTheChosenSite() {
        // The site is chosen through SiteSelectActivity: the second sort, then the second site in
        // it, which the later extras show to be 无锡 with webid 320200.
        SiteSelectActivity sitePicker = Robolectric.buildActivity(SiteSelectActivity.class).setup().get();
        RecyclerView sorts = sitePicker.findViewById(R.id.site_sort_rl);
        Host.runUntil(() -> sorts.getAdapter().getItemCount() == 2);
        row(sorts, 1).performClick();
        row(sitePicker.findViewById(R.id.site_rl), 1).performClick();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInfoActivity.class).putExtra("keyword", "社保");
        SearchInfoActivity activity = Robolectric.buildActivity(SearchInfoActivity.class, intent).setup().get();
        // scroliview becomes visible once results are in, and the more button is tapped only after
        // that.
        Host.runUntil(() -> activity.findViewById(R.id.scroliview).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.search_main_city_more).performClick();
        Intent more = Host.nextStarted(SearchInfoListActivity.class);
        // The more list is titled with the chosen site's name and carries that site's webid.
        assertEquals("无锡市事项", more.getStringExtra("title"));
        assertEquals("320200", more.getStringExtra("webid"));
    }

    @Test
    public void keywordShowsItsServicesMattersAndHotlineAndBecomesAHotWord() {
        // Counts are services, provincial matters, city matters and hotline answers, in that
        // order; 护照 finds nothing in any section.
        assertEquals("2 1 1 2", found("社保"));
        assertEquals("1 1 1 1", found("公积金"));
        assertEquals("0 0 0 0", found("护照"));
        SearchMainActivity home = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView hot = home.findViewById(R.id.recy_hot);
        // A fresh search home then lists four hot words, the one at position 3 being 护照, the
        // keyword just searched.
        Host.runUntil(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 4);
        assertEquals("护照", ((TextView) row(hot, 3).findViewById(R.id.hottv)).getText().toString());
    }

    /** The services, provincial and city matters and hotline answers found for a keyword */
    private static String found(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInfoActivity.class).putExtra("keyword", keyword);
        SearchInfoActivity activity = Robolectric.buildActivity(SearchInfoActivity.class, intent).setup().get();
        Host.runUntil(() -> activity.findViewById(R.id.scroliview).getVisibility() == View.VISIBLE);
        // Each count is prefixed with a space and the leading one trimmed, e.g. counts 2, 1, 1 and
        // 2 give 2 1 1 2.
        String found = "";
        for (int id : new int[]{R.id.search_main_service_rv, R.id.search_main_sheng_rv, R.id.search_main_city_rv, R.id.search_main_hot_rv}) {
            found += " " + ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
        }
        return found.trim();
    }

    @Test
    public void deletingEveryHistoryRowHidesTheBlockForGood() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        for (String word : new String[]{"社保", "护照"}) {
            EditText box = activity.findViewById(R.id.search_et);
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        RecyclerView history = activity.findViewById(R.id.recy_history);
        // Each search made through the box adds one history row, giving two.
        assertEquals(2, history.getAdapter().getItemCount());
        row(history, 0).findViewById(R.id.img_delete).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
        // Deleting row 0 removed 社保, the first word searched, so history lists words oldest first.
        assertEquals("护照", ((TextView) row(history, 0).findViewById(R.id.history)).getText().toString());
        row(history, 0).findViewById(R.id.img_delete).performClick();
        // Removing the last row also hides the history block.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        SearchMainActivity again = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        // A new SearchMainActivity starts with no history, so the deletions were stored and not
        // only dropped from the adapter.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recy_history)).getAdapter().getItemCount());
    }

    @Test
    public void clearingAllHistoryFromTheTitlesIconHidesTheBlockForGood() {
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        for (String word : new String[]{"社保", "护照"}) {
            EditText box = activity.findViewById(R.id.search_et);
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        ViewGroup title = activity.findViewById(R.id.history_title);
        // The title group reads 历史搜索 once history exists.
        assertEquals("历史搜索", Host.shown(title));
        // The clear icon is taken to be the title group's last child, so the test depends on that
        // child order.
        View clear = title.getChildAt(title.getChildCount() - 1);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_history).getVisibility());
        SearchMainActivity again = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        // A fresh screen again has no history, so the clear was stored as well.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recy_history)).getAdapter().getItemCount());
    }

    @Test
    public void serviceListOpensAServiceAndAnEmptyLaterPageKeepsTheRows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchServiceListActivity.class)
                .putExtra("keyword", "社保").putExtra("resourceid", "21").putExtra("title", "服务");
        SearchServiceListActivity activity = Robolectric.buildActivity(SearchServiceListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_service_rv);
        Host.runUntil(() -> list.getAdapter().getItemCount() == 2);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // Down at y 900, a move to y 100 and up makes an upward drag on the refresh layout, asking
        // for a later page.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 500, step[1], 0));
        }
        // The test waits until the HTTP client has no running calls, then idles the main looper so
        // the response's UI work runs before the asserts.
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows remain and the no-data layout stays hidden, so the empty later page doesn't
        // clear the list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.list_nodata_layout).getVisibility());
        row(list, 1).performClick();
        // The row at position 1 is the service whose appid sbkgs is handed to
        // JSAppDetailNewActivity.
        assertEquals("sbkgs", Host.nextStarted(JSAppDetailNewActivity.class).getStringExtra("appid"));
    }

    @Test
    public void aServiceEntryWithoutItsDataIsLeftOut() {
        // Every section is empty for 护照 on the combined results screen, which the service list
        // below agrees with.
        assertEquals("0 0 0 0", found("护照"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchServiceListActivity.class)
                .putExtra("keyword", "护照").putExtra("resourceid", "21").putExtra("title", "服务");
        SearchServiceListActivity activity = Robolectric.buildActivity(SearchServiceListActivity.class, intent).setup().get();
        Host.runUntil(() -> HttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The service entry for 护照 lacks its data, so it is left out and the list shows its
        // no-data layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_nodata_layout).getVisibility());
    }

    @Test
    public void matterListOfARegionOpensAMatterPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchInfoListActivity.class)
                .putExtra("keyword", "社保").putExtra("title", "事项").putExtra("resourceid", "1").putExtra("webid", "320100");
        SearchInfoListActivity activity = Robolectric.buildActivity(SearchInfoListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_main_msg_rv);
        Host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent page = Host.nextStarted(JSWebviewActivity.class);
        assertEquals("社保关系转移", page.getStringExtra(JSWebviewActivity.TITLE));
        // The page URL is built from ql_kind 01, the webid extra, the two matter ids, an empty
        // loginname and an empty type.
        assertEquals(AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=01&webid=320100&iddept_yw_inf=12"
                + "&iddept_ql_inf=SX002&loginname=&type=", page.getStringExtra(JSWebviewActivity.URL));
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1080 by 1920 layout gives the list
        // room to bind the row asked for.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Without the layout above, findViewHolderForAdapterPosition would return null and
        // itemView would throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
