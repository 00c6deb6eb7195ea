/* Stand-in for ph.a.loadPage, the page loader of the "phcx businessmodule" safe-bridge SDK, which no registry serves.
 * init joins the BridgeWebView to the Activity's listener; loadUrlOfLicence opens the page with the app's data. */
package ph.a;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebChromeClient;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;
import ph.b.SafeCoreListen;
import ph.c.BasePath;

public class loadPage {

    private BridgeWebView webView;

    /** Reports whether the web view is ready for loadUrlOfLicence. */
    public boolean init(Activity activity, WebChromeClient chromeClient, String type, SafeCoreListen listener, BridgeWebView webView) {
        this.webView = webView;
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.addJavascriptInterface(new SafeBridge(activity), "android");
        webView.setDefaultHandler(listener::received);
        listener.setWebView(webView);
        return true;
    }

    /** Loads url (a path without a host is taken from BasePath.H5IP); data, if any, goes along as appData. */
    public void loadUrlOfLicence(String url, String data) {
        if (!url.contains("://")) {
            url = BasePath.H5IP + url;
        }
        if (!TextUtils.isEmpty(data)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("appData", data)
                    .appendQueryParameter("dates", String.valueOf(System.currentTimeMillis())).build().toString();
        }
        webView.loadUrl(url);
    }
}
