/*
 * Hosts a Cordova web page under a title bar with back, close and refresh buttons, and reports
 * usage, exit and error statistics through JmubaCountModel. onCreate sets the user agent and
 * layout, calls init (which builds the web view through makeWebView and createViews), injects
 * pushService through ARouter, and then runs initView, which reads the URL and title from the
 * intent and loads the page. After the first finished page, location() asks for permissions and
 * either starts AMapLocationUtils, whose LocationHandler stores province and city and sends the
 * usage report, or sends it with placeholder places. The two client classes share the activity's
 * error flags, reload URL and location fields.
 */
package com.eldero.android.product.appproject.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.jssdk.intent.MyDownLoadListener;
import com.eldero.android.agreement.utils.AndroidBug5497Workaround;

import app.webview.listener.WebviewShortcutCloseListener;
import app.webview.listener.WebviewShortcutPermissionListener;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jmuba.JmubaCountModel;
import com.eldero.android.service.UmPushService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

import io.reactivex.disposables.Disposable;

public class WebviewShortcutActivity extends CordovaActivity {

    /**
     * Created only after location permissions are granted, so it stays null until then; the
     * handler and onDestroy check for that.
     */
    private AMapLocationUtils getLocationUtil;
    /**
     * Placeholder place names sent in every report until message 456 overwrites them with the
     * located province and city.
     */
    private String province = "未知";
    private String cityname = "未知";
    /**
     * Page URL from the intent's "URL" extra; every count report is keyed by it, not by the page
     * currently shown.
     */
    private String url = "";
    private String title = "";
    private String isgoback = "";
    /**
     * Only the value "1" has an effect: it hides the top bar, and for isgoback it makes the back
     * button close the screen at once.
     */
    private String topType = "";
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;
    private SystemWebView webView;
    private RelativeLayout errorRl;
    private ImageView close_r1;
    private TextView title_txt;
    /**
     * Last failing URL from onReceivedError, so refresh retries that address instead of reloading
     * whatever the view holds.
     */
    private String reloadUrl;
    /**
     * Set by onReceivedError, cleared by refresh and read in onPageFinished to show or hide the
     * error layout.
     */
    private boolean isError = false;
    private int num = 1;
    /**
     * These two flags limit each error kind to one report per activity, whichever callback detects
     * it first.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;

    /**
     * Start time stamped in initView and passed to every report, including the exit report in
     * onDestroy.
     */
    private long startthetimes;
    //是否开启定位功能
    private boolean isOpenLocation = true;

    /**
     * Holds the location permission subscription so onDestroy can dispose it if the screen closes
     * before a result arrives.
     */
    private Disposable mDisposable;
    private JmubaCountModel countModel;
    private LocationHandler mHandler;

    /**
     * Keeps only a weak reference, so a queued message does not hold a closed activity; messages
     * arriving after it is collected are dropped.
     */
    public static class LocationHandler extends Handler {
        private final WeakReference<WebviewShortcutActivity> mWeakReference;

        private LocationHandler(WebviewShortcutActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewShortcutActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // Message 123 only stops locating; message 456 also stops, reads "province" and "city"
            // from its bundle (empty string when absent) and sends the usage report.
            switch (msg.what) {
                case 123:
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stopLocation();
                    }
                    break;
                case 456:
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stopLocation();
                    }
                    Bundle bundle = msg.getData();
                    activity.province = bundle.getString("province", "");
                    activity.cityname = bundle.getString("city", "");
                    activity.countModel.countUseInfo(activity.url,activity.province,activity.cityname,activity.startthetimes);
                    break;
            }
        }
    }

    /**
     * RxPermissions emits one boolean that is true only when both permissions are granted; on
     * refusal the usage report goes out at once with the placeholder places.
     */
    private void location() {
        mDisposable = new RxPermissions(WebviewShortcutActivity.this).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    } else {
                        countModel.countUseInfo(url,"未知","未知",startthetimes);
                    }
                });
    }

    /**
     * Sets seven static JssdkConfig flags before the first loadUrl; being static, they stay set
     * after this activity finishes.
     */
    private void setPluginPremission() {
        JssdkConfig.GOT_REQUEST_PLUGIN = true;
        JssdkConfig.GOT_USER_PLUGIN = true;
        JssdkConfig.GOT_MEDIA_PLUGIN = true;
        JssdkConfig.GOT_WINDOW_PLUGIN = true;
        JssdkConfig.GOT_DEVICE_PLUGIN = true;
        JssdkConfig.GOT_SHARE_PLUGIN = true;
        JssdkConfig.GOT_NOTIFICATION_PLUGIN = true;
    }

    /**
     * Called from init after makeWebView, so appView exists; the casts hold because makeWebView
     * always builds a SystemWebViewEngine.
     */
    @Override
    public void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }
    /**
     * Must run after init and ARouter injection, because it uses webView and loadUrl; countModel
     * and mHandler are created before loadUrl so page callbacks find them.
     */
    public void initView(){
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("URL");
            title = intent.getStringExtra("TITLE");
        }
        countModel = new JmubaCountModel();
        mHandler = new LocationHandler(this);

        startthetimes = System.currentTimeMillis();
        errorRl = findViewById(R.id.error_rl);
        View errorview = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorview);

        RelativeLayout topRl = findViewById(R.id.top_rl);
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);

        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        close_r1.setOnClickListener(new WebviewShortcutCloseListener(this));
        ImageView refreshIv = findViewById(R.id.top_refresh_iv);
        ImageView top_click_iv = findViewById(R.id.top_click_iv);
        // Clearing isError first lets the next onPageFinished hide the error layout; with no
        // recorded failure the current page is reloaded.
        refreshIv.setOnClickListener(v -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl))
                webView.loadUrl(reloadUrl);
            else
                webView.reload();
        });
        // Walks back through the page history and closes the screen only when there is none,
        // unless isgoback is "1".
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            if ("1".equals(isgoback)) {
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        top_click_iv.setVisibility(View.GONE);
        refreshIv.setVisibility(View.VISIBLE);
        setPluginPremission();
        loadUrl(url);

    }

    /**
     * Settings are applied to the layout's view before it is wrapped, and preferences come from
     * CordovaActivity.
     */
    @Override
    public CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSavePassword(false);
        // Insecure images still load in a secure page; insecure scripts do not.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so it is already in preferences when the engine is created.
        preferences.set("AppendUserAgent","portal_webapp_1.4.2");
        setContentView(getContentViewId());
        super.init();
        ARouter.getInstance().inject(this);
        String startUrl = getIntent() != null ? getIntent().getStringExtra("URL") : null;
        // Screens whose start URL contains "/localcfc-web" get FLAG_SECURE, which blocks
        // screenshots; nothing in this class clears it later.
        if (startUrl != null && startUrl.contains("/localcfc-web")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        //启动友盟推送服务
        if (pushService != null) {
            pushService.onAppStart(WebviewShortcutActivity.this);
        }

        int statusBarColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The third argument is true only when the top colour is exactly white.
        BarUtils.setStatusBarColor(this, statusBarColor, statusBarColor== Color.WHITE);
        AndroidBug5497Workaround.assistActivity(WebviewShortcutActivity.this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Disposes the permission subscription, releases the location client and sends the exit
        // report with the latest place names and the current time.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (countModel != null) {
            countModel.countExitInfo(url,province,cityname,startthetimes,System.currentTimeMillis());
        }
    }

    /**
     * Bridges page events to the activity: error display, close button, title fallback, statistics
     * and special URLs.
     */
    public class MyWebViewClient extends BaseWebViewClient {
        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void intentActivity(Intent intent) {
            startActivity(intent);
        }

        @Override
        public void finishActivity() {
            finish();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Error state is decided by callbacks that run before the page finishes, so the layout
            // reflects this load.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (view == null) {
                return;
            }
            // The close button is only shown when there is history to leave.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
            // The flag makes location start on the first finished page only, not on every
            // navigation.
            if (isOpenLocation){
                location();
                isOpenLocation = false;
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            reloadUrl = failingUrl;
            isError = true;
        }

        /**
         * Counts only 404 and 500 responses; other status codes are ignored.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Example: a sub-resource request for "/site/favicon.ico" returning 404 is skipped,
            // while a main-frame 404 is reported.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) return;

            //404请求只能统计一次
            int statusCode = errorResponse.getStatusCode();
            if (!is404Request && statusCode == 404) {
                countModel.countErrorInfo(url,province,cityname,startthetimes,"1","","url报错404");
                is404Request = true;
            }
            if (!is500Request && statusCode == 500) {
                countModel.countErrorInfo(url,province,cityname,startthetimes,"2","","url报错500");
                is500Request = true;
            }
        }

        /**
         * The url parameter hides the field, so these checks apply to the address being opened.
         * Example: ".../report.pdf" shows the download dialog and returns true, so the view does
         * not load it; ".../a.png" returns false and loads in place; ".../back" closes the screen.
         * Matching is case-sensitive, so ".PDF" falls through to the parent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/localcfc-web")){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            num++;
            if (url.endsWith(".xls")
                    || url.endsWith(".doc")
                    || url.endsWith(".ppt")
                    || url.endsWith(".pdf")
                    || url.endsWith(".xlsx")
                    || url.endsWith(".docx")
                    || url.endsWith(".pptx")
                    || url.endsWith(".rar")
                    || url.endsWith(".zip")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewShortcutActivity.this);
                builder.setMessage("是否下载此附件？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(mIntent);
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .show();
                return true;
            } else if (url.endsWith("jpg") || url.endsWith("png")) {
                return false;
            } else if (url.endsWith("/back")) {
                finish();
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Grants page requests for camera and microphone by asking for the matching Android
     * permissions, and on older devices detects errors from page titles.
     */
    public class MyWebChromeClient extends SystemWebChromeClient {

        public static final int DEFAULT_CODE = 0;

        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Audio capture needs two Android permissions and video capture one; any other
            // resource adds nothing, and a request with no mapped resource is denied.
            ArrayList<String> premission = new ArrayList<>();
            for (int i = 0, size = request.getResources().length; i < size; i++) {
                String resource = request.getResources()[i];
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                    premission.add(Manifest.permission.RECORD_AUDIO);
                    premission.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
                    premission.add(Manifest.permission.CAMERA);
                }
            }
            RxPermissions rxPermissions = new RxPermissions(WebviewShortcutActivity.this);
            if (premission.size() > 0) {
                // requestEachCombined emits a single combined result for all listed permissions,
                // which the listener uses to grant or deny the page request.
                rxPermissions.requestEachCombined(premission.toArray(new String[premission.size()])).subscribe(new WebviewShortcutPermissionListener(request));
            } else {
                request.deny();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Below API 23 onReceivedHttpError is not called, so errors are guessed from the
            // title. Example: a title "Error 500" counts as a 404 through "error" and as a 500
            // through "500", each once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!is404Request && (title.contains("404") || title.toLowerCase().contains("error"))) {
                    countModel.countErrorInfo(url,province,cityname,startthetimes,"1","","url报错404");
                    is404Request = true;
                }
                if (!is500Request && title.contains("500")) {
                    countModel.countErrorInfo(url,province,cityname,startthetimes,"2","","url报错500");
                    is500Request = true;
                }
            }
        }
    }

    /**
     * Layout set in onCreate; it must provide the cordova_webview, error_rl, top_rl and top-bar
     * view ids used above.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview_new;
    }
}
