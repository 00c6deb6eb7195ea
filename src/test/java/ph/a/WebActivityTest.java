/*
 * Opens webActivity with appData, a page URL and the name of an accepting activity, then feeds
 * messages to the bridge's defaultHandler, read by reflection, as the page would send them. A
 * businesstype 201 message sets the title, and 301 starts the accepting activity with the raw
 * message as acceptData. A picked image goes back to the page as base64 in a loaded URL, and empty
 * appData only toasts.
 */
package ph.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.phcx.businessmodule.R;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import gateway.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business-module web page: the page's bridge messages set the title or go to the accepting screen. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends HostTest {

    @Test
    public void pageMessagesSetTheTitleAndReachTheAcceptingScreen() throws Exception {
        webActivity page = open("{\"user\":\"zhangsan\"}");
        BridgeWebView view = page.webView;
        // The page URL is loaded with appData appended as a query parameter.
        assertTrue(shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl().startsWith(Gateway.url() + "web/licence.html?appData="));
        BridgeWebView.BridgeHandler fromPage = ReflectionHelpers.getField(view, "defaultHandler");
        fromPage.handler("{\"businesstype\":\"201\",\"rank\":\"2\",\"title\":\"营业执照\"}");
        assertEquals("营业执照", ((TextView) page.findViewById(R.id.textView_title)).getText().toString());
        String done = "{\"businesstype\":\"301\",\"result\":\"ok\"}";
        fromPage.handler(done);
        Intent accept = shadowOf(page).getNextStartedActivity();
        // The acceptActivity extra named the plain Activity class, so that is the started
        // component.
        assertEquals(Activity.class.getName(), accept.getComponent().getClassName());
        // The message is handed on unchanged as the acceptData extra.
        assertEquals(done, accept.getStringExtra("acceptData"));
    }

    @Test
    public void pickedImageGoesBackToThePageAsBase64() throws Exception {
        webActivity page = open("{\"user\":\"zhangsan\"}");
        File image = new File(page.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Bytes 1, 2, 3 encode to "AQID" in base64.
            out.write(new byte[]{1, 2, 3});
        }
        page.onActivityResult(SafeBridge.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String sent = shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl();
        // The reply must carry 203 together with the base64 of the file.
        assertTrue(sent.contains("203") && sent.contains("AQID"));
    }

    @Test
    public void pageWithoutAppDataIsNotLoaded() {
        webActivity page = open("");
        assertEquals("APP数据为空", Host.toast());
        // With empty appData the activity never creates its web view.
        assertNull(page.webView);
    }

    private static webActivity open(String appData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webActivity.class)
                .putExtra("appData", appData).putExtra("url", Gateway.url() + "web/licence.html")
                .putExtra("acceptActivity", Activity.class.getName()).putExtra("title", "");
        return Robolectric.buildActivity(webActivity.class, intent).setup().get();
    }
}
