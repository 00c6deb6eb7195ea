/* Stand-in for ph.b.SafeCoreListen of the "phcx businessmodule" safe-bridge SDK, which no registry serves.
 * The listener of a bridge page: received(data) gets what the page sends, callSafe(data) sends data to the
 * page's "fromNative" handler on the web view that ph.a.loadPage set up. */
package ph.b;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class SafeCoreListen {

    private static BridgeWebView webView;

    public abstract void received(String data);

    public void callSafe(final String data) {
        final BridgeWebView view = webView;
        if (view != null) {
            view.post(() -> view.callHandler("fromNative", data));
        }
    }

    public void setWebView(BridgeWebView webView) {
        SafeCoreListen.webView = webView;
    }
}
