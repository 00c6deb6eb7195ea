/* Stand-in for melvinix.com.github.lzyzsd.jsbridge.BridgeWebView (a renamed lzyzsd JsBridge on the Tencent X5 WebView),
 * which no registry serves. After each page load it gives the page a window.WebViewJavascriptBridge: send(data) and
 * callHandler(name, data) reach the default handler in Java, registerHandler(name, fn) takes what Java sends with callHandler. */
package melvinix.com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class BridgeWebView extends WebView {

    public interface BridgeHandler {
        void handler(String data);
    }

    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;var h={};"
            + "window.WebViewJavascriptBridge={send:function(d){JsBridgeNative.send(d)},"
            + "callHandler:function(n,d){JsBridgeNative.send(d)},registerHandler:function(n,f){h[n]=f},"
            + "_fromNative:function(n,d){if(h[n])h[n](d,function(){})}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})()";

    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String data) {
                post(() -> {
                    if (defaultHandler != null) {
                        defaultHandler.handler(data);
                    }
                });
            }
        }, "JsBridgeNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrl(BRIDGE_JS);
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the handler that the page registered under this name. */
    public void callHandler(String name, String data) {
        loadUrl("javascript:WebViewJavascriptBridge._fromNative(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + ")");
    }
}
