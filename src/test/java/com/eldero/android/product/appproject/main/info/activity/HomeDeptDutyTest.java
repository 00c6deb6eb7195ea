/*
 * Drives the department public-duty flow from start to finish against the gateway.
 * DeptListActivity is started with a title and inventtype 317, and its second department tile
 * hands columnid d2 to DeptDutyListOneActivity. That screen's row at position 2 then opens a
 * JSWebviewActivity page. Each screen is built from the Intent the previous one started, so the
 * asserted extras are what link the three steps.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The department public-duty lists: departments, a department's duties, a duty's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeptDutyTest extends HostTest {

    @Test
    public void departmentDutyOpensItsPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DeptListActivity.class)
                .putExtra("title", "公共服务").putExtra("inventtype", "317");
        DeptListActivity depts = Robolectric.buildActivity(DeptListActivity.class, start).setup().get();
        // The grid fills from the gateway after setup, so the tap waits until both department
        // tiles are in the adapter.
        Host.runUntil(() -> depts.binding.themGradView.getAdapter().getCount() == 2);
        depts.binding.themGradView.performItemClick(null, 1, 1);
        Intent next = Host.nextStarted(DeptDutyListOneActivity.class);
        assertEquals("d2", next.getStringExtra("columnid"));

        DeptDutyListOneActivity duties = Robolectric.buildActivity(DeptDutyListOneActivity.class, next).setup().get();
        // The click below uses an adapter position, so the wait needs at least three entries
        // before position 2 can be tapped.
        Host.runUntil(() -> duties.binding.list.getAdapter() != null && duties.binding.list.getAdapter().getCount() > 2);
        duties.binding.list.performItemClick(null, 2, 1);
        Intent page = Host.nextStarted(JSWebviewActivity.class);
        // The expected page URL is HTTP_NEW_URL plus the page path with webid, resourceid and
        // infoid as query parameters.
        assertEquals(AppConfig.HTTP_NEW_URL + "bmfw/view/ggfwgb.html?webid=1&resourceid=d1&infoid=p2", page.getStringExtra(JSWebviewActivity.URL));
    }
}
