/*
 * Shows a web page inside a Cordova web container and reports usage statistics for it. Startup
 * first fetches an app configuration by a signed request; that result stores the statistics key
 * and secret, sets the global module switches in AppConfig, and decides whether the page loads.
 * The custom web view client sends some URL schemes and attachments to other apps, counts
 * intercepted navigations and reports HTTP 404 and 500 errors. A location lookup, or a denied
 * permission, leads to one visit report, and onDestroy sends a duration report. All reports are
 * made only when both the key and the secret are non-empty.
 */
package com.eldero.android.jssdklib.intent;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.AppUtils;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.core.AppConfig;
import com.eldero.android.http.utils.GetRegionUtils;
import com.eldero.android.utils.LocationHelper;
import com.eldero.android.core.http.AppConfigService;
import com.eldero.android.core.http.RetrofitManager;
import com.eldero.android.util.MapAppHelper;
import com.eldero.android.jssdk.intent.MyDownLoadListener;
import com.eldero.android.jssdklib.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebviewCountActivity extends CordovaActivity {

    /**
     * Launch options read from the intent in initViews; isGoBack "1" makes the back button close
     * the screen, and topType "1" hides the top bar.
     */
    private String url = "", title = "", isGoBack = "", topType = "";
    private boolean hasShare = false;
    private TextView titleView;
    private String shareTitle = "", shareText = "", shareUrl = "", imagePath = "", imageUrl = "";
    private UiHandler uiHandler;
    private RelativeLayout errorLayout;
    /**
     * Set by onReceivedError and cleared by onPageStarted and the refresh button, so it reflects
     * only the current load when onPageFinished decides whether to show errorLayout.
     */
    private boolean hasLoadError = false;
    private SystemWebView webView;
    private ImageView closeButton;
    /**
     * refreshUrl holds the URL whose load failed, so refresh retries it instead of reloading
     * whatever page the view now holds.
     */
    private String regionCode = "", deviceId, systemInfo, refreshUrl;
    /**
     * Starts at 1 and grows on every shouldOverrideUrlLoading call, including links handed to
     * other apps; onDestroy reports the final value.
     */
    private int overrideUrlCount = 1;
    /**
     * Each kind of error is reported at most once for the life of this activity, whichever
     * callback detects it first.
     */
    private boolean has404Reported = false, has500Reported = false;
    private StatsReporter reporter;
    /**
     * Stay null until the configuration request succeeds, so if that request fails no statistics
     * report is ever sent.
     */
    private String appKey, appSecret;
    private Disposable permissionDisposable;
    private long startTime;

    public static void start(Activity activity, String url, String title, String type, String topType) {
        // Same as the full overload with sharing off and all share fields empty, so the share
        // button stays invisible.
        start(activity, url, title, type, topType, false, "", "", "", "", "");
    }

    public static void start(Activity activity, String url, String title, String type, String topType, boolean hasShare,
                             String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, WebviewCountActivity.class);
        // These extra keys must match the ones read in initViews; "TOP_TYOE" is used with this
        // exact spelling on both sides.
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", type);
        intent.putExtra("TOP_TYOE", topType);
        intent.putExtra("HAS_SHARE", hasShare);
        intent.putExtra("SHARE_TITLE", shareTitle);
        intent.putExtra("SHARE_TEXT", shareText);
        intent.putExtra("SHARE_URL", shareUrl);
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.putExtra("IMAGE_URL", imageUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before super.init(), because init builds the web view engine from preferences and
        // the user agent suffix is read then.
        preferences.set("AppendUserAgent", AppConfig.USER_AGENT);
        setContentView(R.layout.jssdk_webview);
        // Cordova's init calls makeWebView and then createViews, so this must come after
        // setContentView, which supplies the views they look up.
        super.init();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.f));
        initViews();
    }


    public void initViews() {

        reporter = new StatsReporter();
        uiHandler = new UiHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("URL");
            title = intent.getStringExtra("TITLE");
            isGoBack = intent.getStringExtra("ISGOBACK");
            topType = intent.getStringExtra("TOP_TYOE");
            hasShare = intent.getBooleanExtra("HAS_SHARE", false);
            shareTitle = intent.getStringExtra("SHARE_TITLE");
            shareText = intent.getStringExtra("SHARE_TEXT");
            shareUrl = intent.getStringExtra("SHARE_URL");
            imagePath = intent.getStringExtra("IMAGE_PATH");
            imageUrl = intent.getStringExtra("IMAGE_URL");
        }
        Log.i("zhh", "url==" + url);
        // Start of the visit; used both as the visit time and as the start of the duration
        // reported in onDestroy.
        startTime = System.currentTimeMillis();
        // The region code is read once here from the static value, so later changes to it do not
        // reach this screen's reports.
        regionCode = GetRegionUtils.citycode;
        deviceId = PhoneUtils.getDeviceId();
        systemInfo = AppUtils.getSystemInfo();

        errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
        // The error view is attached once here; onPageFinished only toggles the visibility of its
        // container.
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorLayout, false);
        errorLayout.addView(view);

        RelativeLayout top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        closeButton = (ImageView) findViewById(R.id.top_close_iv);
        ImageView shareButton = (ImageView) findViewById(R.id.top_share_iv);
        shareButton.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.webview_title);
        titleView.setText(title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasLoadError = false;
                // A failed load leaves refreshUrl set, so the failed address is retried; after a
                // successful start it is null and the current page is reloaded.
                if (refreshUrl != null && !"".equals(refreshUrl)) {
                    webView.loadUrl(refreshUrl);
                } else {
                    webView.reload();
                }
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "1", back always closes the screen; otherwise it walks the web history and
                // closes only when no history is left.
                if ("1".equals(isGoBack)) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        // 先获取应用配置，成功后再加载页面
        loadAppConfig();
    }

    private void share() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        // A local image path takes priority; the image URL is used only when the path is null or
        // empty.
        if (imagePath == null || "".equals(imagePath)) {
            oks.setImageUrl(imageUrl);
        } else {
            oks.setImagePath(imagePath);
        }
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.show(this);
    }

    /**
     * Called only after a successful configuration. If permission is granted the visit report
     * waits for the location result in UiHandler; if it is denied, the visit is reported at once
     * with an empty city.
     */
    private void requestLocation() {
        permissionDisposable = new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            locationHelper = new LocationHelper(uiHandler);
                            locationHelper.start();
                        } else if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                            reporter.reportVisit(appKey, appSecret, regionCode, "", deviceId, systemInfo, "0", startTime);
                        }
                    }
                });
    }

    @Override
    protected CordovaWebView makeWebView() {
        webView = (SystemWebView) findViewById(R.id.cordova_webview);
        // Removes these named JavaScript bridge objects so pages loaded here cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        // setMixedContentMode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    protected void createViews() {
        appView.getView().requestFocusFromTouch();
        // The clients wrap the engine and call super in each override, so Cordova's own page
        // handling still runs.
        webView.setWebViewClient(new WebViewClientImpl((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new ChromeClientImpl((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    private class WebViewClientImpl extends SystemWebViewClient {
        WebViewClientImpl(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            if (!has404Reported && appKey != null && !"".equals(appKey) && statusCode == 404) {
                reporter.reportError(appKey, appSecret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                has404Reported = true;
            }
            if (!has500Reported && appKey != null && !"".equals(appKey) && statusCode == 500) {
                reporter.reportError(appKey, appSecret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                has500Reported = true;
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            refreshUrl = failingUrl;
            hasLoadError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            Log.i("zhh", "overrideurl==" + url);
            overrideUrlCount++;
            if (url.startsWith("androidamap://") && MapAppHelper.isAppInstalled(WebviewCountActivity.this, "com.autonavi.minimap")) {
                MapAppHelper.openUrl(WebviewCountActivity.this, url);
                return true;
            }
            if (url.startsWith("baidumap://") && MapAppHelper.isAppInstalled(WebviewCountActivity.this, "com.baidu.BaiduMap")) {
                MapAppHelper.openUrl(WebviewCountActivity.this, url);
                return true;
            }
            if (url.contains("alipays:")) {
                try {
                    // Parses intent-scheme URLs. Adding the browsable category and clearing the
                    // component and selector leave the intent to be resolved implicitly, only by
                    // activities that accept browsable links.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even if no activity could be started, so the web view never tries
                // to load this scheme itself.
                return true;
            }
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Only URLs that end with one of these extensions match; a query string after the
            // extension skips the dialog.
            if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf")
                    || url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")
                    || url.endsWith(".rar") || url.endsWith(".zip")) {
                new AlertDialog.Builder(WebviewCountActivity.this)
                        .setTitle("是否下载此附件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Opening the attachment is left to whichever app handles
                                // ACTION_VIEW for the URL, and nothing is downloaded inside the
                                // web view.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .show();
                return true;
            }
            // Returning false lets the web view load the image directly and skips Cordova's
            // handling below.
            if (url.endsWith("jpg") || url.endsWith("png")) {
                return false;
            }
            // Pages can close this screen by navigating to any URL that ends in "/back".
            if (url.endsWith("/back")) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears the error state at the start of every load, so an earlier failure does not
            // mark a later successful page as failed.
            hasLoadError = false;
            refreshUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (hasLoadError) {
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
            // The close button appears only when there is history to go back through, since the
            // back button then navigates instead of closing.
            if (view != null) {
                if (view.canGoBack()) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.INVISIBLE);
                }
                // A title passed by the caller wins; otherwise the page's own title is shown after
                // each load.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(view.getTitle());
                }
            }
        }
    }

    private class ChromeClientImpl extends SystemWebChromeClient {
        private ChromeClientImpl(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!has404Reported && appKey != null && !"".equals(appKey) && (title.contains("404") || title.toLowerCase().contains("error"))) {
                    reporter.reportError(appKey, appSecret, "", "0", 1, System.currentTimeMillis(), "url报错404");
                    has404Reported = true;
                }
                if (!has500Reported && appKey != null && !"".equals(appKey) && title.contains("500")) {
                    reporter.reportError(appKey, appSecret, "", "0", 2, System.currentTimeMillis(), "url报错500");
                    has500Reported = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        // The duration report uses the same startTime as the visit report, together with the
        // navigation count gathered by the web view client.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            reporter.reportVisitDuration(appKey, appSecret, "", "0", overrideUrlCount, startTime, System.currentTimeMillis());
        }
    }

    /**
     * Static, with only a weak reference to the activity, so queued location messages do not keep
     * a closed activity alive; messages that arrive after it is collected are dropped.
     */
    private static class UiHandler extends Handler {
        private WeakReference<WebviewCountActivity> activityRef;

        private UiHandler(WebviewCountActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // 定位返回城市
                case AMapLocationUtils.MSG_SUCCESS:
                    // Location is stopped after the first result, so each visit leads to at most
                    // one location-based report.
                    if (activity.locationHelper != null) {
                        activity.locationHelper.stop();
                    }
                    String city = msg.getData().getString("city", "");
                    if ("".equals(city)) {
                        ToastUtils.show("定位失败!");
                    } else {
                        // Removes every "市" character, so a result such as "X市" is reported as
                        // "X".
                        if (city.contains("市")) {
                            city = city.replace("市", "");
                        }
                    }
                    // The visit is still reported when the city is empty, just with an empty city
                    // value.
                    if (!TextUtils.isEmpty(activity.appKey) && !TextUtils.isEmpty(activity.appSecret)) {
                        activity.reporter.reportVisit(activity.appKey, activity.appSecret, activity.regionCode, city, activity.deviceId, activity.systemInfo, "0", activity.startTime);
                    }
                    break;
                // A timeout only stops location, so in that case no visit report is sent.
                case AMapLocationUtils.MSG_TIMEOUT:
                    if (activity.locationHelper != null) {
                        activity.locationHelper.stop();
                    }
                    break;
            }
        }
    }

    //统计模块请求接口
    private void loadAppConfig() {
        // The signature is derived from this same timestamp, which is also sent with the request,
        // so both must come from one value.
        long timeInMillis = System.currentTimeMillis();
        String sign = EncryptUtils.encrypt(timeInMillis + "YOUR_SIGN_KEY");
        RetrofitManager.intance.create(AppConfigService.class)
                .requestAppConfig(AppConfig.appCode, url, "YOUR_CLIENT_ID", String.valueOf(timeInMillis), sign)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        String body = response.body();
                        JLog.log("result==" + response.toString());
                        // An empty body, a JSON parse failure, or a missing key or secret all
                        // close the screen without loading the page.
                        if (body != null && !"".equals(body)) {
                            try {
                                JSONObject object = new JSONObject(body);
                                appKey = object.optString("key", "");
                                appSecret = object.optString("secret", "");

                                JSONArray normalArray = object.optJSONArray("modules");
                                for (int i = 0; normalArray != null && i < normalArray.length(); i++) {
                                    JSONObject moduleObj = normalArray.getJSONObject(i);
                                    String unicodeId = moduleObj.optString("unicodeId", "");
                                    int isopen = moduleObj.optInt("isopen", 0);
                                    // Module switches from "modules" are applied first, then those
                                    // from "appModules", so an id listed in both takes its value
                                    // from "appModules".
                                    applyModuleSwitch(unicodeId, isopen);
                                }
                                JSONArray appModuleArray = object.optJSONArray("appModules");
                                for (int i = 0; appModuleArray != null && i < appModuleArray.length(); i++) {
                                    JSONObject appModuleObj = appModuleArray.getJSONObject(i);
                                    String unicodeId = appModuleObj.optString("unicodeId", "");
                                    int isopen = appModuleObj.optInt("isopen", 0);
                                    applyModuleSwitch(unicodeId, isopen);
                                }
                                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                                    ToastUtils.show(R.string.Illegalapp);
                                    finish();
                                } else {
                                    loadUrl(url);
                                    requestLocation();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show(R.string.Illegalapp);
                                finish();
                            }
                        } else {
                            ToastUtils.show(R.string.Illegalapp);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On a network failure the page still loads, but appKey stays null, so no
                        // location request is made and no statistics are reported.
                        loadUrl(url);
                    }
                });
    }

    /**
     * Sets global flags in AppConfig that other components read, such as the page window plugin.
     * Only isopen equal to 1 enables a flag, any other value disables it, and unknown ids are
     * ignored.
     */
    private void applyModuleSwitch(String unicodeId, int isopen) {
        switch (unicodeId) {
            case "network":
                AppConfig.REQUEST_ENABLED = (isopen == 1);
                break;
            case "user":
                AppConfig.userEnabled = (isopen == 1);
                break;
            case "media":
                AppConfig.MEDIA_ENABLED = (isopen == 1);
                break;
            case "pagewindow":
                AppConfig.pagewindowEnabled = (isopen == 1);
                break;
            case "equipment":
                // "equipment" controls two flags together, so they always hold the same value.
                AppConfig.DEVICE_ENABLED = AppConfig.deviceAbilityEnabled = (isopen == 1);
                break;
            case "share":
                AppConfig.SHARE_ENABLED = (isopen == 1);
                break;
            case "pageview":
                AppConfig.NOTIFICATION_ENABLED = (isopen == 1);
                break;
        }
    }

    /**
     * Created only after the location permission is granted, so the handler and onDestroy both
     * check it for null.
     */
    private LocationHelper locationHelper;
}
