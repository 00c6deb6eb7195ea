/*
 * Shows a web page in a WebView, loading the URL from the launching Intent and titling the top bar
 * with the "webviewtitle" extra, or with the page's own title when that extra is empty. The
 * WebViewClient sorts links: Alipay start-app links go to the Alipay app, other non-http(s)
 * schemes go to the system as browsable VIEW intents, and http(s) stays in the view. Downloads are
 * handed off the same way as non-http links. ProgressChromeClient drives the progress bar from
 * load progress.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.js_revision_webview_activity)
public class JSRevisionWebViewActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.webview_progress)
    private ProgressBar webviewProgress;
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    /**
     * Both come from the Intent in initData, and url is loaded as soon as it is read.
     */
    private String url;
    private String title;
    /**
     * Last value reported by ProgressChromeClient.
     */
    private int progress = 0;


    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        url = intent.getStringExtra("");
        title = intent.getStringExtra("webviewtitle");
        // The back arrow behaves exactly like the system back key.
        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setTitle(title);
        webView.loadUrl(url);

    }

    @Override
    public void initView() {
        super.initView();

        WebSettings webSettings = webView.getSettings();
        // The suffix is appended with no separating space to whatever user agent the WebView
        // reports by default.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "Sample_Android_product/3.0.8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes these three named interfaces from the WebView on API 11 and above.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.getSettings().setSavePassword(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so such pages never display, whatever
                // the error.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    boolean isIntent = false;
                    if (url.contains("intent://platformapi/startapp")) {
                        isIntent = true;
                    }
                    if (isIntent) {
                        try {
                            Uri.parse(url.split(";")[0].split("#")[0].replace("intent", "alipays")).getQueryParameter("package");
                            Intent inta = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                            inta.setData(Uri.parse(url));
                            if (inta != null) {
                                startActivity(inta);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                } else {
                    if (url.contains("alipays://platformapi/startapp")) {
                        try {
                            Intent inta = getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                            inta.setData(Uri.parse(url));
                            if (inta != null) {
                                startActivity(inta);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }

                // Any other scheme becomes a browsable VIEW intent with component and selector
                // cleared, so the system resolves it from the URI alone. A missing handler is only
                // logged, and true stops the WebView from loading it.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.setVisibility(View.GONE);
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    ToastUtils.show(R.string.bad_net);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String webviewTitle = webView.getTitle();
                // The title from the Intent wins; the page title is used only when that extra is
                // empty and the page has a title.
                if(TextUtils.isEmpty(title) && !TextUtils.isEmpty(webviewTitle)){
                    topBar.setTitle(webviewTitle);
                }else{
                    topBar.setTitle(title);
                }
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
        // Downloads leave the app as a browsable VIEW intent on the download URL, resolved like
        // the non-http links above.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * At 100 the bar is hidden. Below 100 it is made visible again if hidden and set to the value,
     * so loading a new page at 10 brings the bar back showing 10.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress = newProgress;
            if (progress == 100) {
                webviewProgress.setVisibility(View.GONE);
            } else {
                if (webviewProgress.getVisibility() == View.GONE)
                    webviewProgress.setVisibility(View.VISIBLE);
                webviewProgress.setProgress(progress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
