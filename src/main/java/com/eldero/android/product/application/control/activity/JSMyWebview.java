/*
 * Shows a web page or an HTML string in a WebView with its own back, close and refresh bar, and
 * intercepts certain URLs to drive app flows. initParams reads the URL, title, content type and
 * opening mode from the intent, initView creates a Handler and a UserModel that reports to it, and
 * initData configures the WebView and starts loading. The overriding shouldOverrideUrlLoading
 * hands map links to installed map apps, logs out, returns a login token as the activity result,
 * submits decrypted identity data, or asks UserModel for an authorization code whose reply,
 * message 520, opens JSDzzzActivity. Every close goes through closeActivity, which may post a
 * LoginEvent.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.JLog;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.R;
import com.eldero.android.platform.CacheCleaner;
import com.eldero.android.complat.utils.NetworkUtil;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.map.MapAppHelper;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.application.revision.activity.JSFouthAuthActivity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.service.UserService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.nb_my_webview)
@SuppressLint("SetJavaScriptEnabled")
public class JSMyWebview extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.webview_title)
    TextView titleView;
    @ViewInject(R.id.rl_webview)
    WebView webView;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout backLayout;
    @ViewInject(R.id.top_close_r1)
    private RelativeLayout closeLayout;
    @ViewInject(R.id.top_refresh_r1)
    private RelativeLayout refreshLayout;
    @ViewInject(R.id.webview_progress)
    private ProgressBar progressBar;
    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;// loading图片

    private String url;// 链接地址
    String pageTitle;// 标题
    private String goBackFlag;
    String jsonData;

    private int contentType;// 链接地址类型  1代表html格式，用loadDataWithBaseURL加载
    UserModel userModel;
    UserInfo userInfo;

    int from;// 开启界面的方式
    int errorCode = 0;// 显示页面是否出现错误

    private int progress = 0;// 显示进度条

    private Handler handler;

    /**
     * Launches this screen in URL mode: no content-type extra is set, so initParams falls back to
     * 5 and treats the string as an address.
     */
    public static void start(Activity ac, String url, String pageTitle, int from) {
        Intent intent = new Intent(ac, JSMyWebview.class);
        intent.putExtra("webviewurl", url);
        intent.putExtra("cordovawebviewtitle", pageTitle);
        intent.putExtra("from", from);
        ac.startActivity(intent);
    }

    @Override
    public void initParams() {
        super.initParams();
        Intent intent = getIntent();
        url = intent.getStringExtra("webviewurl");
        JLog.log("JSMyWebviewurl===" + url);
        pageTitle = intent.getStringExtra("cordovawebviewtitle");
        goBackFlag = intent.getStringExtra("isgoback");
        contentType = intent.getIntExtra("contentstring", 5);
        from = intent.getIntExtra("from", 1);
        if (contentType != 1) {
            if (url != null && !url.startsWith("http://")) {
                if (!url.startsWith("file://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
            }
        }
        // All three bar buttons route to onClick below.
        refreshLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        titleView.setText(pageTitle);
    }

    @Override
    public void initView() {
        super.initView();
        // Message 520 carries a code string that follows UserModel's requestAuthCode; it is passed
        // on together with the jsonData captured from the authorization URL, so that URL must have
        // been intercepted first.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 520:
                        String code = (String) msg.obj;
                        JSDzzzActivity.start(JSMyWebview.this, "", code, jsonData, "电子营业执照", "ebl",ARouter.getInstance().navigation(UserService.class).getUserInfo());
                        break;
                }
            }
        };
        // userInfo is read once here; the URL branches below use this snapshot for logout and for
        // the authorization request.
        userModel = new UserModel(JSMyWebview.this, handler);
        userInfo = userModel.getUserInfo();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @JavascriptInterface
    @Override
    public void initData() {
        super.initData();
        // Drops any interface registered under this name before any page loads.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        //移除有关辅助功能的JavaScript接口
        webView.removeJavascriptInterface("accessibility");
        //移除已废弃的有关辅助功能的JavaScript接口
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings webSettings = webView.getSettings();
        // Appends an app token to the system user agent so served pages can tell this app's
        // WebView apart.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "eldero_Android_product/3.0.8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultFontSize(17);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setJavaScriptEnabled(true);
        // 自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDatabaseEnabled(true);
        // The app-private "database" directory also serves as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setLongClickable(true);
        // Downloads leave the WebView: the URL goes to any app that handles ACTION_VIEW, and a
        // missing handler only prints the exception.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {// 处理特殊链接
                // Returning true stops the WebView from loading the URL itself; branches that set
                // isConsumed to false let it load after their side effects.
                boolean isConsumed = true;
                // Map links open in the matching map app only when its package is installed;
                // otherwise they reach the final else and the WebView tries to load them.
                if (url.startsWith("androidamap://") && MapAppHelper.isInstalled(JSMyWebview.this, "com.autonavi.minimap")) {
                    MapAppHelper.openUri(JSMyWebview.this, url);
                } else if (url.startsWith("baidumap://") && MapAppHelper.isInstalled(JSMyWebview.this, "com.baidu.BaiduMap")) {
                    MapAppHelper.openUri(JSMyWebview.this, url);
                } else if (url.contains("www.success.com")) {
                    // When opened with from 2, the success page also signs the user out: the
                    // login-name push tag is removed, the stored user dropped, a logout requested
                    // and cached data cleared before closing.
                    if (from == 2) {
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getLoginName())) {
                            XGPushManager.deleteTag(JSMyWebview.this, userInfo.getLoginName());
                        }
                        userModel.removeUser();
                        if (userInfo != null) {
                            userModel.requestLogout(userInfo.getUserId());
                        }
                        // 删除缓存
                        CacheCleaner.clear();
                    }
                    closeActivity();
                } else if (url.contains("www.taizhoulogin.success")) {
                    // 登录结果标记，把token或错误信息回传
                    Intent intent = new Intent();
                    if (url.contains("token")) {
                        // The value starts after the first "token" plus one separator, so
                        // "...?token=abc" yields "abc"; anything after it, including further
                        // parameters, stays in the value. The error branch skips the 9 characters
                        // of "errormsg=" the same way.
                        String value = url.substring(url.indexOf("token")).substring(6);
                        intent.putExtra("token", value);
                    } else if (url.contains("errormsg")) {
                        String value = url.substring(url.indexOf("errormsg")).substring(9);
                        intent.putExtra("errormsg", value);
                    }
                    // Result code 0x141 and the extras are set before closing; isConsumed is then
                    // false so the WebView still loads the marker URL.
                    setResult(0x141, intent);
                    closeActivity();
                    isConsumed = false;
                } else if (url.contains("fail.html")) {
                    if (url.contains("userinfo=")) {
                        // Takes the text after the first "userinfo=", decrypts it with AesUtil and
                        // AppConfig.USERKEY and parses it as JSON; only an object with a non-null
                        // "no" field stores name and identity and submits them, and any exception
                        // still closes the screen.
                        String value = url.split("userinfo=")[1];
                        try {
                            String json = AesUtil.decrypt(value, AppConfig.USERKEY);
                            JSONObject jsonObject = new JSONObject(json);
                            if (!jsonObject.isNull("no")) {
                                String id = jsonObject.optString("no", "");
                                String name = "";
                                if (!jsonObject.isNull("name")) {
                                    name = jsonObject.optString("name", "");
                                }
                                String phone = "";
                                if (!jsonObject.isNull("phone")) {
                                    phone = jsonObject.optString("phone", "");
                                }
                                SPUtils.init("tempuesrinfo").put("name", name);
                                SPUtils.init("tempuesrinfo").put("identity", id);
                                JSFouthAuthActivity jsFouthAuthActivity = new JSFouthAuthActivity();
                                jsFouthAuthActivity.submitAuth(name, id);
                            }
                            closeActivity();
                        } catch (Exception e) {
                            closeActivity();
                            e.printStackTrace();
                        }
                    }
                    isConsumed = false;
                } else if (url.contains("authorization.html")) {
                    // 电子营业执照授权后，开启服务获取授权码
                    String[] jsonParts = url.split("jsonstr=");
                    // jsonData keeps everything after the first "jsonstr=", or empty when absent;
                    // the auth-code reply later arrives as message 520 and is paired with it.
                    jsonData = jsonParts.length > 1 ? jsonParts[1] : "";
                    userModel.requestAuthCode(userInfo.getUserName(), userInfo.getIdCard(), userInfo.getPhone());
                } else if (url.contains("goback=1")) {
                    // 页面要求返回时关闭webview
                    closeActivity();
                } else {
                    isConsumed = false;
                }
                return isConsumed;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A non-zero errorCode from onReceivedError keeps the WebView hidden even after
                // the page finishes; only refresh resets it to 0. Without a title extra the page's
                // own title is shown.
                if (errorCode == 0) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(pageTitle)) {
                    titleView.setText(view.getTitle());
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                JSMyWebview.this.errorCode = errorCode;
                // Both connectivity results hide the WebView; the error code is recorded first so
                // onPageFinished does not show it again.
                if (NetworkUtil.isConnected(JSMyWebview.this)) {
                    webView.setVisibility(View.GONE);
                } else if (!NetworkUtil.isConnected(JSMyWebview.this)) {
                    webView.setVisibility(View.GONE);
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // 显示进度条
        webView.setWebChromeClient(new ProgressChromeClient());
        // Content type 1 means url holds the HTML markup itself, loaded as UTF-8 text with no base
        // URL.
        if (contentType == 1) {// 内容为html时用loadDataWithBaseURL加载页面
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                if (webView.canGoBack()) {
                    // When the current page carries goback=1, back posts a "no_realname"
                    // LoginEvent and closes instead of stepping back in history.
                    if (webView.getUrl().contains("goback=1")) {// 链接要求返回时直接关闭页面
                        EventBus.getDefault().post(new LoginEvent("no_realname"));
                        closeActivity();
                    } else {
                        webView.goBack(); // goBack()表示返回WebView的上一页面
                    }
                } else {
                    closeActivity();
                }
                break;
            case R.id.top_close_r1:// 关闭webview
                closeActivity();
                break;
            case R.id.top_refresh_r1:
                // Cleared first so the reload can make the WebView visible again in
                // onPageFinished; contentType picks the same load path as initData.
                errorCode = 0;
                if (contentType == 1) {
                    webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                } else {
                    webView.loadUrl(url);
                }
                break;
            default:
                break;
        }

    }

    /**
     * finish comes first; for the two titles checked below a LoginEvent "isreal" is then posted on
     * the default EventBus.
     */
    final void closeActivity() {
        finish();
        if ("实名认证".equals(pageTitle) || "个人中心".equals(pageTitle)) {
            EventBus.getDefault().post(new LoginEvent("isreal"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        // With history the key steps back and returns false; otherwise closeActivity runs and the
        // event still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
                return false;
            } else {
                closeActivity();
            }
        }
        return super.onKeyDown(keyCode, key);
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 both the progress bar and the loading view disappear; any lower value shows
            // the bar again if hidden and sets its level, so a new load brings it back.
            progress = newProgress;
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    @SuppressLint("ResourceAsColor")
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        /**
         * Base behaviour loads every link in this same WebView; the anonymous subclass in initData
         * replaces it with its URL routing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 在webview中打开链接
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
