/*
 * Builds the tab home first, only so that it fetches the columns from the gateway and stores them
 * under the index presenter's key. It then opens the area screen with a column entity of id 70,
 * wrapped in a bundle. The list is measured and laid out by hand so its rows exist as children.
 * The service names are read in list order, and the row of one service is kept for a click; the
 * web screen that click starts is checked for its url and title.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;
import com.eldero.android.product.base.indexFrame.model.IndexPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The area portal (older screens): the area's two sections from the columns that the tab home stored, each
 * with its services; a service opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderServiceAreaTest extends HostTest {

    @Test
    public void listsTheSectionsAndOpensAService() {
        // the tab home fetches the columns and stores them
        SPUtils.init().put("isPrivacy", false);
        Robolectric.buildActivity(JSTabActivity.class).setup();
        // The stored value stays the empty JSON array until the columns arrive.
        Host.runUntil(() -> !"[]".equals(PrefsUtil.get(IndexPresenter.COLUMNS_KEY, "[]")));
        ColumnEntity area = new ColumnEntity();
        area.setId(70);
        area.setResourceName("人社专区");
        Bundle bundle = new Bundle();
        // The entity travels in a Bundle under column_entity, and the bundle under bundle_name in
        // the intent.
        bundle.putSerializable("column_entity", area);
        Intent intent = new Intent().putExtra("bundle_name", bundle);
        ServiceAreaInfoActivity page = Robolectric.buildActivity(ServiceAreaInfoActivity.class, intent).setup().get();

        assertEquals("人社专区", ((TextView) page.findViewById(R.id.top_title_txt)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // A RecyclerView creates its rows only in a layout pass, so a 480 by 1600 frame is
        // measured and laid out by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder rows = new StringBuilder();
        View service = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_service_name);
            if (name != null) { // (the grid section's background is a view of the list too)
                rows.append(name.getText()).append(' ');
                // Keeps the row whose name matches; other rows leave the last match in place.
                service = "社保查询".contentEquals(name.getText()) ? list.getChildAt(i) : service;
            }
        }
        // Section headers and services come in list order, each followed by a space, so the string
        // ends with one.
        assertEquals("社保服务 社保查询 养老金测算 就业服务 招聘会 ", rows.toString());
        // The loading view is hidden once the list is filled.
        assertEquals(View.GONE, page.findViewById(R.id.loadingview).getVisibility());

        service.performClick();
        Intent opened = Host.nextStarted(WebviewCountActivity.class);
        assertEquals(Gateway.url() + "web/shebao.html", opened.getStringExtra("url"));
        assertEquals("社保查询", opened.getStringExtra("title"));
    }
}
