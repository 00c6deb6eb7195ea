/*
 * Shows a titled web page chosen by the integer helpCode extra, with a back arrow that finishes
 * the activity through BackClickListener. onCreate configures the WebView and attaches
 * HelpWebViewClient so that links open in the same view. It then maps helpCode to a title string
 * and a page to load.
 */
package com.chinaums.pppay;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import pay.ui.CouponListActivity;

public class HelpActivity extends CouponListActivity {
    public ImageView backButton;
    public TextView titleView;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help_protocal);

        backButton = (ImageView) findViewById(R.id.uptl_return);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.setTextSize(17);

        webView = (WebView) findViewById(R.id.help_webview);
        // JavaScript and DOM storage are turned on, and a cached copy of a page is used ahead of
        // the network whenever one exists.
        WebSettings webSettings = webView.getSettings();
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //是否支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSavePassword(false);
        webView.setWebViewClient(new HelpWebViewClient(this));

        // A missing extra gives 0, which matches no case. The title then stays as the layout set
        // it and nothing is loaded.
        int helpCode = getIntent().getIntExtra("helpCode", 0);
        // The default page, used by codes 100 and 101. Only their titles differ.
        String url = "https://www.pay-provider.example/static/kjzf.html";
        switch (helpCode) {
            case 100: //注册协议、服务协议

                titleView.setText(getResources().getString(R.string.ppplugin_user_agreement_prompt));
                webView.loadUrl(url);
                break;
            case 101: //快捷支付服务协议

                titleView.setText(getResources().getString(R.string.ppplugin_quickpay_agreement_prompt));
                webView.loadUrl(url);
                break;
            case 102: //如何完成付款
                titleView.setText(getResources().getString(R.string.ppplugin_payhelp_title));
                url = "https://www.pay-provider.example/Info/2887616";
                webView.loadUrl(url);
                break;
            case 103:
                titleView.setText(getResources().getString(R.string.ppplugin_payhelp_title));
                url = "https://www.pay-provider.example/Info/2882703";
                webView.loadUrl(url);
                break;
            case 104:
                titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt));
                url = "https://www.pay-provider.example/Info/3695656";
                webView.loadUrl(url);
                break;
            case 105:
                titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt_ums_private));
                url = "https://www.pay-provider.example/Info/3695702";
                webView.loadUrl(url);
                break;
            case 106:
                titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt_qmf_account_pay));
                url = "https://www.pay-provider.example/Info/3695834";
                webView.loadUrl(url);
                break;
            // Code 107 has no break and falls into default, which only breaks, so it ends the same
            // way as the other cases.
            case 107:
                titleView.setText(getResources().getString(R.string.ppplugin_input_agreement_link_prompt_customer_equity));
                webView.loadUrl("https://www.pay-provider.example/Info/3695732");
            default:
                break;
        }
    }
}
