/*
 * Keeps http and https links inside the WebView and hands every other scheme, such as tel: or
 * payment app links, to the system through an ACTION_VIEW intent.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

/**
 * 网页在本页内打开；tel:、支付宝、微信等非网页地址交给系统
 */
public class EsscWebViewClient extends WebViewClient {
    private final Activity activity;
    private final ESSCCallBack callBack;

    public EsscWebViewClient(Activity activity, ESSCCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // false lets the WebView load the page itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // 没有能打开该地址的应用
        }
        // true even when no app could open the link, so the WebView never loads a non-web scheme.
        return true;
    }
}
