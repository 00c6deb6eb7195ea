/*
 * Walks two service-list screens from their start intent to the web page they finally open. Each
 * list is read through the helper, which waits until exactly two data rows are present, not
 * counting header and footer views. The service list opens a child list of the same activity for
 * an item with children. A leaf then starts the web activity with the business list address, its
 * site and item ids, and an empty login name. The convenience list goes from columns to entries to
 * a page address chosen by the entry's type.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Service list: a theme's personal services are listed; an item with children opens its child
 * list; a leaf opens its detail page for the site, the item and no signed-in user. Convenience
 * list: a column's sub-columns, then a sub-column's entries, then the entry's page by its type.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderServiceListTest extends HostTest {

    @Test
    public void listsServicesThenChildrenThenOpensTheDetail() {
        // `fuwu`, `position` and `spec` pick which theme's services load; the title is carried
        // through to the final web page.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BanshiCheckListActivity.class).putExtra("spec", "t1")
                .putExtra("fuwu", "1").putExtra("position", "0").putExtra("title", "办事指南");
        ListView list = open(Robolectric.buildActivity(BanshiCheckListActivity.class, start).setup().get());
        // Position 1 is the first data row, because the list puts a header at position 0.
        assertEquals("居民身份证申领", ((ServiceItem) list.getItemAtPosition(1)).getTitle());
        // Position 2, the second service, has children, so a new list screen opens instead of a
        // page.
        list.performItemClick(null, 2, 0);

        ListView children = open(Host.startNext(BanshiCheckListActivity.class).get());
        assertEquals("市内户口迁移", ((ServiceItem) children.getItemAtPosition(1)).getTitle());
        // A leaf row: it opens the detail page rather than another list.
        children.performItemClick(null, 1, 0);

        Intent page = Host.nextStarted(JSWebviewActivity.class);
        // The login name is empty because no user is signed in for this case.
        assertEquals(AppConfig.businessListurl + "?webid=1&zxid=z201&loginname=", page.getStringExtra(JSWebviewActivity.URL));
        assertEquals("办事指南", page.getStringExtra(JSWebviewActivity.TITLE));
    }

    @Test
    public void listsConvenienceColumnsThenEntriesThenOpensThePage() throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BianmingCheckListActivity.class).putExtra("columnid", "c1")
                .putExtra("columname", "便民服务").putExtra("haveson", "true");
        // `haveson` set to true makes the first screen list sub-columns rather than entries.
        ListView columns = open(Robolectric.buildActivity(BianmingCheckListActivity.class, start).setup().get());
        assertEquals("社保服务", ((ServiceItem) columns.getItemAtPosition(1)).getTitle());
        columns.performItemClick(null, 1, 0);

        ListView entries = open(Host.startNext(BianmingCheckListActivity.class).get());
        // Position 2 is the second entry; the page it opens is chosen by its type, which gives the
        // full address checked below.
        assertEquals("养老金查询", ((ServiceItem) entries.getItemAtPosition(2)).getTitle());
        Thread.sleep(600); // the screen ignores a tap within 500 ms of the last one
        entries.performItemClick(null, 2, 0);

        Intent page = Host.nextStarted(JSWebviewActivity.class);
        assertEquals("http://www.service-portal.example/portal/resources/bmfw/view/bmfwgb.html?webid=1&resourceid=r12&infoid=i12&loginname=", page.getStringExtra(JSWebviewActivity.URL));
        assertEquals("便民服务", page.getStringExtra(JSWebviewActivity.TITLE));
    }

    /**
     * Finds the list by its shared id and waits until the data rows, meaning the count minus
     * header and footer views, number exactly two, so callers can index rows by position.
     */
    private static ListView open(android.app.Activity activity) {
        ListView list = activity.findViewById(R.id.list);
        Host.runUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        return list;
    }
}
