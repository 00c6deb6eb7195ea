/*
 * Shows one agreement's text in a Cordova-hosted WebView. onCreate sets the layout first, then
 * super.init(), where Cordova gets its web view from makeWebView and then calls createViews. After
 * that, ARouter injects the Agreement from the intent. Its content is wrapped into an HTML page by
 * getContent and loaded into the same SystemWebView. MyWebViewClient sends page callbacks back to
 * this activity and swaps in a configured error page when a load fails.
 */
package com.eldero.android.agreement;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.agreement.utils.AndroidBug5497Workaround;
import com.eldero.android.bean.Agreement;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.webview.BaseWebViewClient;
import com.eldero.android.widget.JmTopBar;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 协议内容
 */

@Route(path = "/agreement/AgreementActivity")

public class AgreementActivity extends CordovaActivity {


    /**
     * Assigned in makeWebView from the layout. createViews and onCreate both use it afterwards.
     */
    private SystemWebView webView;
    @Autowired
    public Agreement agreement;

    /**
     * text is inserted into the div as is, so any HTML markup in the agreement content is rendered
     * as markup. A null text becomes the literal "null" through string concatenation.
     */
    private String getContent(String text){
        String bodyContent = "<!DOCTYPE  html>" +
                "<head>" +
                "    <meta name='viewport'" +
                "          content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>" +
                "    <meta charset=\"utf-8\">" +
                "    <style type=\"text/css\">" +
                "body {" +
                "        padding: 0px;" +
                "        margin: 0px;" +
                "        font-family: KannadaSangamMN;" +
                "        font-color: #333333;" +
                "        word-wrap: break-word;" +
                "        overflow: auto;" +
                "        background: #FFFFFF;" +
                "        text-indent: 0em;" +
                "    }" +
                "    @font-face {" +
                "        font-family: KannadaSangamMN;" +
                "        src: url(file:///android_asset/fonts/fzltzh.ttf);" +
                "    }" +
                "    a {" +
                "        text-decoration: none;" +
                "    }" +
                "    * {" +
                "        -webkit-tap-highlight-color: rgba(0, 0, 0, 0);" +
                "    }" +
                "</style>" +
                "</head>" +
                "<body id=\"par\">" +
                "<br><div id='zoom' " +
                "    style='color: #333333;position: relative;line-height:21px;width: inherit;font-size: 15px; padding-right:16px; padding-left: 16px; position: relative;  width: inherit;'>"
                + text + "</div>" +
                "</body>" +
                "</html>";
        return bodyContent;
    }

    @Override
    public void createViews(){
        // appView is the CordovaWebViewImpl that makeWebView returned.
        appView.getView().requestFocusFromTouch();

        // Installs MyWebViewClient on the web view. The engine cast matches the
        // SystemWebViewEngine built in makeWebView.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));


    }

    @Override
    public CordovaWebView makeWebView() {
        // Works only because onCreate calls setContentView before super.init(). Without that,
        // findViewById would return null here.
        webView = (SystemWebView) findViewById(R.id.privacy_policy_web);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_agreement);
        super.init();

        // Injection runs after init, so agreement is still null inside makeWebView and
        // createViews. It is read only below.
        ARouter.getInstance().inject(this);

        BarUtils.setStatusBarColor(this,0xFFFFFFFF,false);

        AndroidBug5497Workaround.assistActivity(this);


        WebView.setWebContentsDebuggingEnabled(false);
        JmTopBar topBar = findViewById(R.id.top_toolbar);
        topBar.setOnLeftClickListener(this::onBackPressed);

        if(null != agreement
                && !StringUtils.isEmpty(agreement.getAgreementName())){
            // Like the about screen, the title shows the agreement name without its 《 》 brackets.
            topBar.setTitle(agreement.getAgreementName().replace("《","").replace("》",""));
        }

        if(null != agreement
                && null != webView){
            // The HTML is loaded from a string with an empty base URL and a UTF-8 encoding. It
            // runs only when an agreement was delivered.
            webView.loadDataWithBaseURL("",getContent(agreement.getAgreementContent()), "text/html", "utf-8", "");
        }
    }

    public class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(SystemWebViewEngine engine) {
            super(engine);

        }

        @Override
        public void finishActivity(){
            AgreementActivity.this.finish();
        }

        @Override
        public void intentActivity(Intent intent){
            startActivity(intent);
        }

        /**
         * Empty override with no call to super, so nothing happens when a page finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Reads the "errorUrl" value from the Cordova preferences. The redirect happens only
            // when that value is set, differs from the URL that failed (so a failing error page is
            // not reloaded over and over) and appView exists.
            final String errorUrl = AgreementActivity.this.preferences.getString("errorUrl", null);
            if ((errorUrl != null) && (!failingUrl.equals(errorUrl)) && (AgreementActivity.this.appView != null)) {
                // Show the configured error page instead of the failed one
                AgreementActivity.this.runOnUiThread(() -> AgreementActivity.this.appView.showWebPage(errorUrl, false, true, null));
            }
        }
    }
}
