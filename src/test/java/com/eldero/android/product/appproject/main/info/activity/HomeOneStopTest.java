/*
 * Walks the one-stop flow. JSOneStopActivity's city list hands webid and city to
 * OneStoperjiActivity, whose tabbed list opens an item in WebviewCountActivity. The second test
 * builds OneStoperjiActivity directly, then calls the pager adapter's notifyChanged with a
 * different webid. It checks that the already-created answers fragment then builds its URLs with
 * that webid. Each list fills asynchronously, so every tap is preceded by a wait on the adapter's
 * count.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.adapter.OneStoperjiAdapter;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.widget.SingleLayoutListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * One-stop business start: the gateway's cities, a city's one-stop list, an item's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOneStopTest extends HostTest {

    @Test
    public void cityOneStopItemOpensItsPage() throws InterruptedException {
        JSOneStopActivity cities = Robolectric.buildActivity(JSOneStopActivity.class).setup().get();
        Host.runUntil(() -> cities.binding.lvYizhantong.getAdapter() != null && cities.binding.lvYizhantong.getAdapter().getCount() >= 2);
        // A list tap within 800 ms of the last one is ignored.
        Thread.sleep(850);
        cities.binding.lvYizhantong.performItemClick(null, 1, 1);
        Intent next = Host.nextStarted(OneStoperjiActivity.class);
        // The row at position 1 carries webid 3 and the city name 苏州 from the gateway's city list.
        assertEquals("3", next.getStringExtra("webid"));
        assertEquals("苏州", next.getStringExtra("city"));

        OneStoperjiActivity city = Robolectric.buildActivity(OneStoperjiActivity.class, next).setup().get();
        // The title bar shows the city extra after the fixed 一站通· prefix.
        assertEquals("一站通·苏州", ((android.widget.TextView) city.findViewById(R.id.top_bar_title)).getText().toString());
        // There are two tabs; the second test reaches the fragment behind the one at position 1.
        assertEquals(2, city.binding.tabLayout.getTabCount());
        SingleLayoutListView items = city.findViewById(R.id.list);
        Host.runUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() >= 3);
        // The same 800 ms tap guard is waited out again before tapping the item list.
        Thread.sleep(850);
        items.performItemClick(null, 2, 1);
        Intent page = Host.nextStarted(WebviewCountActivity.class);
        assertEquals(AppConfig.HTTP_NEW_URL + "onesite/view/workFlowDetail.html?pagesize=&pagenum=&columnid=c1&type=1&infoid=y2",
                page.getStringExtra("url"));
        // The expected title begins with a space before 一站通·苏州, so an exact match depends on that
        // leading space.
        assertEquals(" 一站通·苏州", page.getStringExtra("title"));
    }

    @Test
    public void anotherWebidReachesThePagesAlreadyBuilt() {
        Intent start = new Intent().putExtra("webid", "3").putExtra("city", "苏州");
        OneStoperjiActivity city = Robolectric.buildActivity(OneStoperjiActivity.class, start).setup().get();
        ((OneStoperjiAdapter) city.binding.pager.getAdapter()).notifyChanged("2");
        // Both tabs use OneStopliebiaoFragment, so the answers fragment is told apart by its
        // position argument, 1 being the second tab.
        ListView answers = city.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OneStopliebiaoFragment && f.getArguments().getInt("position") == 1)
                .findFirst().get().getView().findViewById(R.id.yzt_list);
        Host.runUntil(() -> answers.getAdapter() != null && answers.getAdapter().getCount() >= 2);
        // Position 0 opens the first answer, whose URL carries resourceid q1 and the new webid 2.
        answers.performItemClick(null, 0, 0);
        assertEquals(AppConfig.HTTP_NEW_URL + "onesite/view/askAnswerList.html?webid=2&type=2&pagenum=1&pagesize=10&resourceid=q1",
                Host.nextStarted(WebviewCountActivity.class).getStringExtra("url"));
    }
}
