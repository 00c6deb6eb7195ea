/*
 * Opens JSApprovalSearchActivity with the keyword 社保 and checks its single result row. Tapping the
 * title opens the matter's JSWebviewActivity page for the site saved under SITEID. The row's btn3
 * opens the correction page in WebviewCountActivity. rows() counts data rows without header and
 * footer views and returns 0 before an adapter is set, so the waits can begin before the list
 * loads.
 */
package com.eldero.android.product.appproject.search;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.activity.JSApprovalSearchActivity;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Matter search: the matters for a keyword, and a matter's detail page for the chosen site.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsMatterSearchTest extends HostTest {

    @Test
    public void matterOpensItsDetailForTheChosenSite() {
        // The site saved here before the screen starts is the webid expected in the detail URL.
        SPUtils.init().put("SITEID", "320200");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JSApprovalSearchActivity.class).putExtra("keyword", "社保");
        JSApprovalSearchActivity activity = Robolectric.buildActivity(JSApprovalSearchActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        Host.runUntil(() -> rows(list) == 1);
        // The row view is made straight from the adapter at the first data index, past the header
        // views, instead of being taken from the laid-out list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView title = row.findViewById(R.id.item_title);
        assertEquals("社保关系转移", title.getText().toString());
        title.performClick();
        Intent detail = Host.nextStarted(JSWebviewActivity.class);
        // Only part of the URL is checked: webid as the chosen site 320200 and the matter's
        // iddept_yw_inf 12.
        assertTrue(detail.getStringExtra(JSWebviewActivity.URL).contains("webid=320200&iddept_yw_inf=12&"));
    }

    @Test
    public void reportAnErrorOnAMatterOpensTheCorrectionPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JSApprovalSearchActivity.class).putExtra("keyword", "社保");
        JSApprovalSearchActivity activity = Robolectric.buildActivity(JSApprovalSearchActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        Host.runUntil(() -> rows(list) == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.btn3).performClick();
        Intent page = Host.nextStarted(WebviewCountActivity.class);
        // The correction page URL equals the constant zixunH5url, titled 我要纠错, so it carries
        // nothing from the row.
        assertEquals(AppConfig.zixunH5url, page.getStringExtra("url"));
        assertEquals("我要纠错", page.getStringExtra("title"));
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // This returns 0 while no adapter is attached, and otherwise the count minus header and
        // footer views; e.g. 3 entries with one header and one footer give 1.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
