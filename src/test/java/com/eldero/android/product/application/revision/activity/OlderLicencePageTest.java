/*
 * Opens the licence web screen through its static start method, called from a plain host activity.
 * It then checks the URL the screen loaded, whose appData query parameter holds JSON with the
 * ticket, a business type and the QR code. Next it calls the web view's default bridge handler
 * directly, as the page would, and reads the identity JSON handed to the SDK's info screen.
 * Finally it completes the SDK callback with a pass code and checks the toast and the next URL
 * loaded back into the page.
 */
package com.eldero.android.product.application.revision.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.Host;
import com.eldero.android.product.HostTest;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConstants;
import com.fenvero.gnsmrzsdk.act.InfoActivity;
import com.fenvero.gnsmrzsdk.ht.htV2.JLWZ;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Electronic business licence: opened as DzzzPlugin opens it, the screen loads the licence page with the ticket
 * and the QR code; the page's identity call goes to the real-name SDK with the user's name and ID number, and
 * its pass goes back to the page with the ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLicencePageTest extends HostTest {

    @Test
    public void loadsTheLicencePageAndAnswersTheIdentityCall() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setName("张三");
        user.setCardid("320102199001011234");
        user.setUuid("u-zhangsan");
        // A bare Activity serves as the context the screen is launched from.
        Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
        JSDzzzActivity.start(plugin, "", "TK42", "qr-1", "电子营业执照", "authorize", user);
        JSDzzzActivity page = Host.startNext(JSDzzzActivity.class).get();
        assertEquals("电子营业执照", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        BridgeWebView view = page.findViewById(R.id.webView);
        // BridgeWebView wraps a platform WebView; the shadow of that inner view is what records
        // the loaded URLs.
        android.webkit.WebView web = (android.webkit.WebView) view.getView();
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is also the assertion message, so a failure shows what was loaded.
        assertTrue(url, url.startsWith(AppConstants.LICENCE_URL + "?appData="));
        JSONObject appData = new JSONObject(Uri.parse(url).getQueryParameter("appData"));
        assertEquals("TK42", appData.getString("token"));
        // Business type 112 is none of the start arguments, so the screen sets it itself.
        assertEquals("112", appData.getString("businesstype"));
        assertEquals("qr-1", appData.getString("QRcode"));

        // The private defaultHandler field is read by reflection so the test can feed in a message
        // as if the page had sent it.
        BridgeWebView.BridgeHandler fromPage = ReflectionHelpers.getField(view, "defaultHandler");
        fromPage.handler("{\"businesstype\":\"202\"}");
        // The name and ID number reach the SDK as a JSON string in the info extra.
        JSONObject info = new JSONObject(Host.nextStarted(InfoActivity.class).getStringExtra("info"));
        assertEquals("张三", info.getString("name"));
        assertEquals("320102199001011234", info.getString("identity"));

        JLWZ.getCb().onResult("0"); // the SDK's pass (its screens: RealNameSdkTest)
        // Idles the main looper so that work posted by the callback, the toast and the reply to
        // the page, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("认证成功", Host.toast());
        String answer = shadowOf(web).getLastLoadedUrl();
        // The reply URL must carry the marker, the page's business type 202 and the ticket; only
        // their presence is checked, not the format.
        assertTrue(answer, answer.contains("fromNative") && answer.contains("202") && answer.contains("TK42"));
    }
}
