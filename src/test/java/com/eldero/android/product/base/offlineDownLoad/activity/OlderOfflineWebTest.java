/*
 * Opens the offline web view screen with a title and, optionally, a link under "hudongurl". With a
 * link, the web view's last loaded URL equals it and the title bar shows the title. Without one,
 * nothing is loaded and a toast says there is no link.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline link page: the link given as "hudongurl" is loaded under its title; with no link the page
 * stays blank and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderOfflineWebTest extends HostTest {

    @Test
    public void loadsTheLinkUnderItsTitle() {
        Intent intent = new Intent().putExtra("title", "离线文章").putExtra("hudongurl", Gateway.url() + "web/news.html");
        OfflineWebview activity = Robolectric.buildActivity(OfflineWebview.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.content_webview);
        // The link is loaded exactly as given.
        assertEquals(Gateway.url() + "web/news.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("离线文章", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
    }

    @Test
    public void noLinkLeavesThePageBlank() {
        OfflineWebview activity = Robolectric.buildActivity(OfflineWebview.class, new Intent().putExtra("title", "离线文章")).setup().get();
        // A null last loaded URL means loadUrl was never called.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.content_webview)).getLastLoadedUrl());
        assertEquals("暂无链接", Host.toast());
    }
}
