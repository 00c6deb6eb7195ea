/*
 * Builds the simple web screen with an intent that carries the address under an empty key and the
 * title under webviewtitle. The WebView's last loaded URL is then read through its Robolectric
 * shadow, and the title from the top bar.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Simple web page: the page given under the key "" is loaded under the given title.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderSimpleWebTest extends HostTest {

    @Test
    public void loadsThePageUnderItsTitle() {
        Intent intent = new Intent().putExtra("", Gateway.url() + "web/guide.html").putExtra("webviewtitle", "办事指南");
        JSRevisionWebViewActivity activity = Robolectric.buildActivity(JSRevisionWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow records the URL without fetching it, so the check does not depend on the
        // page's content.
        assertEquals(Gateway.url() + "web/guide.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("办事指南", ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());
    }
}
