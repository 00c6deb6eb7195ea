package com.eldero.android.product.application.revision.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;

/**
 * The area portal (older screens): the area's two sections from the stored columns, each with its services; a
 * service opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderServiceAreaTest extends HostTest {

    @Test
    public void listsTheSectionsAndOpensAService() {
        // the columns the app stored for the area (nothing in the build downloads them)
        RuntimeEnvironment.getApplication().getSharedPreferences("column_cache", Context.MODE_PRIVATE).edit()
                .putString("children_70", "[{\"id\":71,\"resourceName\":\"社保服务\"},{\"id\":72,\"resourceName\":\"就业服务\"}]")
                .putString("children_71", "[{\"id\":711,\"resourceName\":\"社保查询\",\"ename\":\"shebao\",\"hudongUrl\":\""
                        + Gateway.url() + "web/shebao.html\"},{\"id\":712,\"resourceName\":\"养老金测算\",\"ename\":\"yljcs\"}]")
                .putString("children_72", "[{\"id\":721,\"resourceName\":\"招聘会\",\"ename\":\"zph\"}]").commit();
        ColumnEntity area = new ColumnEntity();
        area.setId(70);
        area.setResourceName("人社专区");
        Bundle bundle = new Bundle();
        bundle.putSerializable("column_entity", area);
        Intent intent = new Intent().putExtra("bundle_name", bundle);
        ServiceAreaInfoActivity page = Robolectric.buildActivity(ServiceAreaInfoActivity.class, intent).setup().get();

        assertEquals("人社专区", ((TextView) page.findViewById(R.id.top_title_txt)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder rows = new StringBuilder();
        View service = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_service_name);
            if (name != null) { // (the grid section's background is a view of the list too)
                rows.append(name.getText()).append(' ');
                service = "社保查询".contentEquals(name.getText()) ? list.getChildAt(i) : service;
            }
        }
        assertEquals("社保服务 社保查询 养老金测算 就业服务 招聘会 ", rows.toString());
        assertEquals(View.GONE, page.findViewById(R.id.loadingview).getVisibility());

        service.performClick();
        Intent opened = Host.nextStarted(WebviewCountActivity.class);
        assertEquals(Gateway.url() + "web/shebao.html", opened.getStringExtra("url"));
        assertEquals("社保查询", opened.getStringExtra("title"));
    }
}
