/*
 * Checks the counted web pages WebviewCountActivity and WebviewShortcutActivity. Ending either
 * activity must send a record to the gateway path "jmopen/yyyhsjtj", and the count activity's
 * WebViewClient must handle back, attachment and tel links. The two activities read their page
 * from differently cased extras: "url"/"title" and "URL"/"TITLE". Each record test notes the
 * record count before teardown, polls until it grows and reads the record at the old size, so
 * records left by other tests do not matter.
 */
package com.eldero.android.product.appproject.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The counted web pages (route and desktop shortcut): they open their page and report the visit's end. */
@RunWith(RobolectricTestRunner.class)
public class WebviewCountTest extends HostTest {

    @Test
    public void leavingThePageIsCountedAtTheGateway() {
        String url = Gateway.url() + "web/skm.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", url).putExtra("title", "苏康码");
        ActivityController<WebviewCountActivity> page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup();
        // The count is taken before teardown, because the gateway keeps every record it receives.
        int before = Gateway.records("jmopen/yyyhsjtj").size();
        // The record is sent asynchronously after teardown, which is why runUntil polls for it
        // instead of reading at once.
        page.pause().stop().destroy();
        Host.runUntil(() -> Gateway.records("jmopen/yyyhsjtj").size() > before);
        // Index before is the first record added by this teardown; for example, with 3 earlier
        // records it reads index 3.
        JSONObject record = Gateway.records("jmopen/yyyhsjtj").get(before);
        // statisticsType "2" marks this record, and the url field echoes the page's URL.
        assertEquals("2", record.optString("statisticsType"));
        assertEquals(url, record.optString("url"));
    }

    @Test
    public void shortcutPageIsCountedToo() {
        String url = Gateway.url() + "web/skm.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewShortcutActivity.class)
                .putExtra("URL", url).putExtra("TITLE", "苏康码");
        ActivityController<WebviewShortcutActivity> page = Robolectric.buildActivity(WebviewShortcutActivity.class, intent).setup();
        int before = Gateway.records("jmopen/yyyhsjtj").size();
        page.pause().stop().destroy();
        Host.runUntil(() -> Gateway.records("jmopen/yyyhsjtj").size() > before);
        assertEquals(url, Gateway.records("jmopen/yyyhsjtj").get(before).optString("url"));
    }

    @Test
    public void backLinkClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html");
        WebviewCountActivity page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        WebView view = ReflectionHelpers.getField(page, "webView");
        // A gateway URL ending in "web/back" is taken over (true) and finishes the page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, Gateway.url() + "web/back"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void attachmentIsOpenedAfterConfirmingAndOtherSchemesGoToTheirApps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewCountActivity.class)
                .putExtra("url", Gateway.url() + "web/skm.html");
        WebviewCountActivity page = Robolectric.buildActivity(WebviewCountActivity.class, intent).setup().get();
        WebView view = ReflectionHelpers.getField(page, "webView");
        WebViewClient client = shadowOf(view).getWebViewClient();
        String file = Gateway.url() + "files/form.xlsx";
        // An .xlsx link first raises the confirmation dialog; the view intent for the file appears
        // only after the positive click and a looper idle.
        assertTrue(client.shouldOverrideUrlLoading(view, file));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file, shadowOf(page).getNextStartedActivity().getDataString());
        // A tel: link is taken over and starts an ACTION_VIEW intent with the same data straight
        // away, with no dialog.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:12345"));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:12345", call.getDataString());
    }
}
