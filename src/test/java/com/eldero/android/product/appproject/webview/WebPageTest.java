/*
 * Opens WebviewActivity the way the home screen does, through the ARouter path
 * "/jssdk/WebviewActivity" with url, title and topType extras. It then checks the title bar, link
 * handling and the script bridge. open navigates from a bare Activity and builds the activity the
 * router started. follow returns shouldOverrideUrlLoading's result, so a test can check that a
 * link was taken over. Dialogs, toasts and started intents are read from Robolectric after the
 * main looper is idled.
 */
package com.eldero.android.product.appproject.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The general web page, opened by its route as the home screen's items open it. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends HostTest {

    @Test
    public void routeOpensThePageWithItsTitle() {
        // An empty topType keeps the title bar. The title text comes from the "title" extra, and
        // the back arrow is shown with a drawable of nonzero width.
        WebviewActivity page = open("");
        assertEquals("办事指南", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        ImageView back = page.findViewById(R.id.top_back_iv);
        assertTrue(back.isShown() && back.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void topTypeOneHidesTheTitleBar() {
        // With topType "1", both the title and the back arrow are hidden.
        WebviewActivity page = open("1");
        assertFalse(page.findViewById(R.id.webview_title).isShown());
        assertFalse(page.findViewById(R.id.top_back_iv).isShown());
    }

    @Test
    public void attachmentIsOpenedAfterConfirming() {
        WebviewActivity page = open("");
        String file = Gateway.url() + "files/guide.docx";
        // A .docx link is taken over (true) and only raises a confirmation dialog; nothing is
        // started until the positive button is clicked.
        assertTrue(follow(page, file));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否下载此附件？", Host.text(dialog, android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
    }

    @Test
    public void payLinkWithoutTheAppIsTold() {
        WebviewActivity page = open("");
        // Nothing in the test environment handles the alipays scheme, so the page must take the
        // link over and show the not-installed toast.
        assertTrue(follow(page, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("您未安装支付宝，请先安装", Host.toast());
    }

    @Test
    public void pageScriptSetsTheTitle() throws Exception {
        WebviewActivity page = open("");
        WebView view = ReflectionHelpers.getField(page, "webView");
        // The bridge is the object the page registered for scripts under the name "nativeMethod".
        WebviewActivity.JSInterFace bridge = (WebviewActivity.JSInterFace) shadowOf(view).getJavascriptInterface("nativeMethod");
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // setTitle is called off the main thread, as page scripts call it; any throwable is caught
        // and stored, because an exception on another thread would not fail the test.
        Thread script = new Thread(() -> {
            try {
                bridge.setTitle("网上办事大厅");
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        script.start();
        script.join();
        assertNull(failure.get());
        // The title is checked only after idling the main looper, which runs whatever setTitle
        // posted there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网上办事大厅", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
    }

    private static WebviewActivity open(String topType) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The route path and extra keys must match what WebviewActivity reads; the url points at
        // the gateway's guide page.
        ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url", Gateway.url() + "web/guide.html")
                .withString("title", "办事指南").withString("topType", topType).navigation(home);
        return Host.startNext(WebviewActivity.class).get();
    }

    private static boolean follow(Activity page, String url) {
        WebView view = ReflectionHelpers.getField(page, "webView");
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }
}
