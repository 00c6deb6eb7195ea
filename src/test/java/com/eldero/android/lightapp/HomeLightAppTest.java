package com.eldero.android.lightapp;

import android.content.Intent;
import android.widget.TextView;

import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A collected light app opened in its web page: the page's title and the collected mark.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLightAppTest extends HostTest {

    @Test
    public void collectedAppOpensMarkedAsCollected() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppWebviewActivity.class)
                .putExtra("url", Gateway.url() + "web/shebao.html").putExtra("title", "社保查询")
                .putExtra("appId", "501").putExtra("appName", "社保查询").putExtra("isCollect", "true");
        AppWebviewActivity page = Robolectric.buildActivity(AppWebviewActivity.class, start).setup().get();
        assertEquals("社保查询", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        assertTrue(page.findViewById(R.id.top_collect_iv).isSelected());
    }
}
