/*
 * Hosts a Cordova web view that loads a page named in the launching intent, framed by a native top
 * bar with title, back, close, refresh and optional share buttons. onCreate sets the layout and
 * preferences, then super.init() builds the view through makeWebView and installs clients in
 * createViews, and initViews reads the extras, loads the URL and wires the bar. DiyWebViewClient
 * intercepts payment, attachment and "/back" links and, through the shared hasError and failedUrl
 * fields, decides when the error panel shows and what refresh reloads. Every way out of the page
 * goes through exitPage.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.BarUtils;
import com.eldero.android.R;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdk.intent.MyDownLoadListener;
import com.eldero.android.product.application.revision.activity.JSTabActivity;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewDIYActivity extends CordovaActivity {

    private String url = "";
    private String title = "";
    private String isGoBack = "";
    private String topType = "";
    private boolean hasShare = false;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * Set by onReceivedError and cleared only by the refresh button, so once a load fails the
     * error panel shows on every later onPageFinished until refresh is tapped.
     */
    private boolean hasError = false;
    /**
     * URL of the last failed load; refresh reloads it instead of the current page.
     */
    private String failedUrl;
    private String from = "";

    private TextView titleView;
    private ImageView closeView;
    private SystemWebView webView;
    private RelativeLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init(), because makeWebView builds the engine from these preferences.
        preferences.set("AppendUserAgent", AppConfig.USER_AGENT);
        // The layout must be in place before init, since makeWebView finds the web view in it by
        // id.
        setContentView(R.layout.jssdk_webview);
        super.init();
        int value = ContextCompat.getColor(WebviewDIYActivity.this, R.color.jssdk_layout_top);
        // a white top bar needs a light status bar
        BarUtils.setStatusBarColor(WebviewDIYActivity.this, value, value == Color.WHITE);
        initViews();
    }

    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("URL");
            title = intent.getStringExtra("TITLE");
            isGoBack = intent.getStringExtra("ISGOBACK");
            // Only the exact key "TOP_TYOE" is read; when it is absent topType is null and the bar
            // stays visible.
            topType = intent.getStringExtra("TOP_TYOE");
            hasShare = intent.getBooleanExtra("HAS_SHARE", false);
            shareTitle = intent.getStringExtra("SHARE_TITLE");
            shareText = intent.getStringExtra("SHARE_TEXT");
            shareUrl = intent.getStringExtra("SHARE_URL");
            imagePath = intent.getStringExtra("IMAGE_PATH");
            imageUrl = intent.getStringExtra("IMAGE_URL");
            from = intent.getStringExtra("FROM");
        }
        loadUrl(url);
        errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(errorView);
        RelativeLayout topRl = (RelativeLayout) findViewById(R.id.top_rl);
        // Only the value "1" hides the bar; null or any other value shows it.
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        closeView = (ImageView) findViewById(R.id.top_close_iv);
        titleView = (TextView) findViewById(R.id.webview_title);
        titleView.setText(title);
        ImageView shareView = (ImageView) findViewById(R.id.top_share_iv);
        shareView.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        closeView.setOnClickListener(v -> exitPage());
        findViewById(R.id.top_refresh_iv).setOnClickListener(v -> {
            // Cleared first so the next onPageFinished hides the error panel unless the reload
            // fails again.
            hasError = false;
            // failedUrl is cleared when a different page finishes loading, so refresh goes back
            // only to the URL that last failed.
            if (null != failedUrl && !"".equals(failedUrl)) {
                webView.loadUrl(failedUrl);
            } else {
                webView.reload();
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            // With "1" the back button leaves at once; otherwise it steps back through web history
            // and leaves only when there is none.
            if ("1".equals(isGoBack)) {
                exitPage();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    exitPage();
                }
            }
        });
        shareView.setOnClickListener(v -> showShareDialog());
    }

    /**
     * The same shareUrl serves as both the title link and the content link.
     */
    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        // A non-empty local image path wins; otherwise imageUrl is passed even when it is null or
        // empty.
        if (null != imagePath && !"".equals(imagePath)) {
            oks.setImagePath(imagePath);
        } else {
            oks.setImageUrl(imageUrl);
        }
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        // 启动分享GUI
        oks.show(WebviewDIYActivity.this);
    }

    @Override
    protected CordovaWebView makeWebView() {
        webView = (SystemWebView) findViewById(R.id.cordova_webview);
        // 屏蔽安全漏洞
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Wide viewport plus overview mode lay the page out at its declared width and zoom out to
        // fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        // Replaces the default client with one that passes unmatched URLs on to
        // SystemWebViewClient, so Cordova's own handling still runs for them.
        webView.setWebViewClient(new DiyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always leaves the page, never stepping back through web history as
        // the top back button can.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class DiyWebViewClient extends SystemWebViewClient {

        DiyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matches "alipays:" anywhere in the URL; the URL is parsed as an intent URI limited
            // to BROWSABLE, and its component and selector are dropped so only its data and
            // category choose the handler.
            if (url.contains("alipays:")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True even when the launch throws, so the web view never loads the payment link
                // itself.
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") ||
                    url.endsWith(".rar") || url.endsWith(".zip")) {
                new AlertDialog.Builder(WebviewDIYActivity.this)
                        .setMessage("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .show();
                return true;
            } else if (url.endsWith("jpg") || url.endsWith("png")) {
                return false;
            } else if (url.endsWith("/back")) {
                //back
                exitPage();
                return true;
            }
            //其它地址直接加载
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finishing any other page forgets the failure, so a later refresh reloads the current
            // page instead.
            if (!TextUtils.equals(url, failedUrl)) {
                failedUrl = null;
            }
            if (hasError) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            if (null != view) {
                if (view.canGoBack()) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.INVISIBLE);
                }
                // The page's own title is used only when the intent gave none.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(view.getTitle());
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only records the failure; the panel is shown by the next onPageFinished.
            failedUrl = failingUrl;
            hasError = true;
        }
    }

    /**
     * With from "pushContent" the JSTabActivity screen is started before finishing; null or any
     * other value just finishes.
     */
    private void exitPage() {
        if ("pushContent".equals(from)) {
            Intent intent = new Intent();
            intent.setClass(WebviewDIYActivity.this, JSTabActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        finish();
    }

}
