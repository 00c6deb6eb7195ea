/*
 * Keeps link navigation inside the help WebView: each requested URL is loaded into the same view
 * and true is returned. Any SSL error cancels that load.
 */
package com.chinaums.pppay;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class HelpWebViewClient extends WebViewClient {

    public HelpWebViewClient(HelpActivity helpActivity) {
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
