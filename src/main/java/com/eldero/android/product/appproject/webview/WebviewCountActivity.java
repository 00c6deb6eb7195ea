/*
 * Hosts a Cordova web view that opens a routed page inside a toolbar and records usage, error and
 * exit statistics through JmubaCountModel. onCreate sets preferences and the layout, and
 * super.init() builds the view through makeWebView and createViews; routed extras are injected
 * next, and initView then wires the toolbar and loads url. MyWebViewClient drives the error
 * overlay, the title and the one-time location lookup, and hands app schemes and document links to
 * other apps. MyWebChromeClient handles web file pickers and media permission requests. A file
 * pick parks its callback in one of two fields until onActivityResult, cancelUploadCallback or
 * onDestroy answers it.
 */
package com.eldero.android.product.appproject.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.jssdk.intent.MyDownLoadListener;
import com.eldero.android.agreement.utils.AndroidBug5497Workaround;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jmuba.JmubaCountModel;
import com.eldero.android.product.appproject.main.SplashNewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CommonUtils;
import com.eldero.android.product.utils.ShortcutTipDialog;
import com.eldero.android.product.utils.ShortcutUtils;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UmPushService;
import com.eldero.android.widget.choose_image.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

import io.reactivex.disposables.Disposable;

@Route(path = "/product/webview/WebviewCountActivity")
public class WebviewCountActivity extends CordovaActivity {

    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;
    private SystemWebView webView;
    private ImageView close_r1;
    private TextView title_txt;
    /**
     * Province and city start as a fixed placeholder and are overwritten only by the handler's
     * message 456. They are sent with every error and exit record made afterwards.
     */
    private String province = "未知";
    private String cityname = "未知";
    private LocationHandler mHandler;
    /**
     * Set in initView. It is sent as the session start with every usage, error and exit record.
     */
    private long startthetimes;
    /**
     * Created in initView. onDestroy reports the exit only when this model exists.
     */
    private JmubaCountModel countModel;
    private RelativeLayout errorRl;

    /**
     * Each initializer is the default that the injector keeps when the caller leaves that key out,
     * so a missing title stays an empty string.
     */
    @Autowired public String url = "";
    @Autowired public String title = "";
    /**
     * When this is "1", the back button closes the activity instead of walking back through web
     * history.
     */
    @Autowired public String isgoback = "";
    /**
     * When this is "1", initView hides the whole top bar.
     */
    @Autowired public String topType = "";
    @Autowired public boolean hasShare = false;
    @Autowired public String shareTitle = "";
    @Autowired public String shareText = "";
    @Autowired public String shareUrl = "";
    @Autowired public String imagePath = "";
    @Autowired public String imageUrl = "";
    /**
     * Together with AppConfig.IS_SHOW_SHORTCUT equal to "1", this replaces the refresh button with
     * the menu button that opens showClickDialog.
     */
    @Autowired public boolean isClick = false;
    @Autowired public String iconPath = "";
    @Autowired public String groupName = "";

    private Disposable mDisposable;
    private Disposable tpDisposable, caDisposable;
    /**
     * onReceivedError sets this and both refresh actions clear it. onPageFinished shows errorRl
     * while it is true and hides it otherwise.
     */
    private boolean isError = false;
    /**
     * Holds the URL of the last failed load. When it is non-empty, refresh loads it directly;
     * otherwise the current page is reloaded.
     */
    private String reloadUrl;
    private int num = 1;
    /**
     * Only one of these two callbacks is set per pick. Each path that ends a pick hands it a
     * value, possibly null, and then clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//onShowFileChooser 的回调
    private ValueCallback<Uri> mUploadCallbackBelowL;//openFileChooser 的回调
    //图片或文件的Uri
    private Uri imageUri;
    //获取拍照生成的图片临时文件
    public static File mTmpFile;
    /**
     * These flags limit error reporting to one record per status for the life of the activity.
     * onReceivedHttpError sets them, and below Android M onReceivedTitle does.
     */
    private boolean is404Request = false;
    private boolean is500Request = false;
    private Double filesize = 500.0;
    /**
     * Cleared after the first onPageFinished, so the permission request and location lookup run
     * once per activity.
     */
    private boolean isOpenLocation = true;
    private AMapLocationUtils getLocationUtil;

    /**
     * The location helper posts its results to this handler. It holds the activity only through a
     * WeakReference, so messages that arrive after the activity is collected are dropped.
     */
    public static class LocationHandler extends Handler {

        private final WeakReference<WebviewCountActivity> mWeakReference;

        private LocationHandler(WebviewCountActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewCountActivity activity = mWeakReference.get();
            // Message 123 only stops location. Message 456 also stops it, stores the province and
            // city from its bundle, and records usage with them.
            switch (msg.what) {
                case 123:
                    if (activity==null){
                        return;
                    }
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stopLocation();
                    }
                    break;
                case 456:
                    if (activity==null){
                        return;
                    }
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stopLocation();
                    }
                    Bundle data = msg.getData();
                    // Keys missing from the bundle become empty strings, not the placeholder the
                    // fields started with.
                    activity.province = data.getString("province", "");
                    activity.cityname = data.getString("city", "");
                    // 记录用户信息
                    activity.countModel.countUseInfo(activity.url, activity.province, activity.cityname, activity.startthetimes);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before super.init(), which creates the web view engine from these
        // preferences.
        preferences.set("AppendUserAgent", "jszwfw_eldero_1.4.2");
        setContentView(getContentViewId());
        // super.init() calls makeWebView and createViews. It must follow setContentView, because
        // makeWebView finds the SystemWebView in this layout, and it must precede initView, which
        // uses webView.
        super.init();
        // Injection fills url, title and the services. It must run before the url check below and
        // before initView, both of which read these fields.
        ARouter.getInstance().inject(this);
        // Pages under this path get FLAG_SECURE, which blocks screenshots and screen recording.
        // shouldOverrideUrlLoading applies the same rule on later navigations, and no code here
        // clears the flag afterwards.
        if (url.contains("/localcfc-web")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (pushService != null) {
            pushService.onAppStart(WebviewCountActivity.this);
        }
        int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The third argument is true only when the bar color is opaque white, which is -1 as an
        // ARGB int.
        BarUtils.setStatusBarColor(this, color, color == -1);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    // 获取本地保存图片路径
    private String getLocalPicPath() {
        // Returns the cache pictures directory plus "/splash/", or an empty string when no cache
        // path is available; the shortcut icon download uses it as its directory.
        String file = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        if (!StringUtils.isEmpty(file)) {
            return file + "/splash/";
        }
        return "";
    }

    public void initView() {
        countModel = new JmubaCountModel();
        // The handler must exist before location() runs on the first onPageFinished, because
        // AMapLocationUtils is built with it.
        mHandler = new LocationHandler(this);
        startthetimes = System.currentTimeMillis();
        errorRl = findViewById(R.id.error_rl);
        // The inflated view is not attached at inflation; addView attaches it. onPageFinished
        // shows or hides the whole errorRl container.
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl,false);
        errorRl.addView(view);
        RelativeLayout top_rl = findViewById(R.id.top_rl);
        ImageView back_r1 =  findViewById(R.id.top_back_iv);
        close_r1= findViewById(R.id.top_close_iv);
        title_txt = (TextView) findViewById(R.id.webview_title);
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        title_txt.setText(title);
        close_r1.setOnClickListener(v -> finish());
        ImageView top_refresh_iv= findViewById(R.id.top_refresh_iv);
        ImageView top_click_iv= findViewById(R.id.top_click_iv);
        // Clearing isError first lets the next onPageFinished hide the overlay if the retry
        // succeeds. A recorded failing URL is loaded again; without one, the current page is
        // reloaded.
        top_refresh_iv.setOnClickListener(v -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
        });
        // When isgoback is "1", back always closes the activity. Otherwise it goes back through
        // web history and finishes only when no history is left.
        back_r1.setOnClickListener(v -> {
            if ("1".equals(isgoback)) {
                finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        // The menu button replaces refresh only when IS_SHOW_SHORTCUT is exactly "1" and isClick
        // is true. In every other case, including an empty config, refresh is shown and the menu
        // button is hidden.
        if (!StringUtils.isEmpty(AppConfig.IS_SHOW_SHORTCUT)) {
            if (AppConfig.IS_SHOW_SHORTCUT.equals("1")) {
                if (isClick) {
                    top_click_iv.setVisibility(View.VISIBLE);
                    top_refresh_iv.setVisibility(View.GONE);
                } else {
                    top_click_iv.setVisibility(View.GONE);
                    top_refresh_iv.setVisibility(View.VISIBLE);
                }
            } else {
                top_click_iv.setVisibility(View.GONE);
                top_refresh_iv.setVisibility(View.VISIBLE);
            }
        } else {
            top_click_iv.setVisibility(View.GONE);
            top_refresh_iv.setVisibility(View.VISIBLE);
        }
        top_click_iv.setOnClickListener(v -> showClickDialog());
        setPluginPremission();
        // Starts the first load. The page callbacks below then drive the overlay, the title, the
        // close button and the location lookup.
        loadUrl(url);
    }

    // 弹出添加到桌面与刷新的底部框
    private void showClickDialog() {
        // A bottom dialog with add-to-home-screen, refresh and cancel actions. Its content width
        // is forced to the full screen width in pixels.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.webview_bottom_dialog, null);
        dialog.setContentView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
        dialog.show();
        ImageView iv_icon = (ImageView) inflate.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        TextView tv_place = (TextView) inflate.findViewById(R.id.tv_place);
        LinearLayout ll_add_desktop = (LinearLayout) inflate.findViewById(R.id.ll_add_desktop);
        LinearLayout ll_refresh = (LinearLayout) inflate.findViewById(R.id.ll_refresh);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        // For one fixed title, iconPath is replaced with AppConfig.SUKANGMA_PIC. The field itself
        // changes, so the shortcut download below also uses this icon.
        if (title.equals("苏康码")) {
            iconPath = AppConfig.SUKANGMA_PIC;
        }
        if (!StringUtils.isEmpty(iconPath)) {
            Glide.with(this).load(iconPath).centerCrop().into(iv_icon);
        }
        tv_name.setText(title);
        // The place line is shown only when the caller passed a groupName.
        if (StringUtils.isEmpty(groupName)) {
            tv_place.setVisibility(View.GONE);
        } else {
            tv_place.setVisibility(View.VISIBLE);
            tv_place.setText(groupName);
        }
        ll_add_desktop.setOnClickListener(v -> {
            // The shortcut intent targets SplashNewActivity and carries this page's url and title
            // as the URL and TITLE extras.
            Intent intent = new Intent(WebviewCountActivity.this, SplashNewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", title);
            // The icon is downloaded into the splash cache folder and named after the title, so
            // the title "Tax" becomes "Tax.jpg". The shortcut is created only after a successful
            // download; a failure only logs and shows a toast.
            HttpUtils.downLoad(iconPath).setDirName(getLocalPicPath()).setFileName(title + ".jpg").execute(new RequestCallBack<File>() {
                @Override
                public void onFail(int errorCode, String msg) {
                    Log.d("exampleco", "error=" + errorCode + "," + msg);
                    ToastUtils.showShort("图标获取失败，无法添加到桌面");
                }

                @Override
                public void onSuccess(File dataT) {
                    // BitmapFactory.decodeFile returns null when the file is not a decodable
                    // image, and that bitmap goes straight to ShortcutUtils.
                    Bitmap bitmap = BitmapFactory.decodeFile(dataT.getPath());
                    // The stored "showShortcutTip" flag is read as true when unset. While it is
                    // true, the shortcut is created from the tip dialog's confirm button;
                    // otherwise it is created at once.
                    boolean isFirst = SPUtils.init().getBoolean("showShortcutTip", true);
                    if (isFirst) {
                        ShortcutTipDialog.Builder builder = new ShortcutTipDialog.Builder(WebviewCountActivity.this);
                        //设置标题
                        builder.setTitle("添加桌面快捷方式");
                        //设置显示内容
                        builder.setContent("若添加失败，请前往系统设置，为苏服办打开“创建桌面快捷方式”的权限");
                        //设置按钮
                        builder.setNegativeButton("确定", (tipDialog, which) -> {
                            // On Android O and above, the High variant is used; older systems use
                            // the Low variant. Both receive the same intent, title and bitmap.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ShortcutUtils.getInstance().createShortcutForHighOS(intent, title, bitmap);
                            } else {
                                ShortcutUtils.getInstance().createShortcutForLowOS(intent, title, bitmap);
                            }
                            dialog.dismiss();
                        });
                        builder.setPositiveButton("了解详情", (which, text) -> { });
                        builder.create().show();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ShortcutUtils.getInstance().createShortcutForHighOS(intent, title, bitmap);
                        } else {
                            ShortcutUtils.getInstance().createShortcutForLowOS(intent, title, bitmap);
                        }
                        dialog.dismiss();
                    }
                }
            });
        });
        // This does the same as the toolbar refresh button, then closes the dialog.
        ll_refresh.setOnClickListener(v -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void location() {
        // The request emits one combined boolean, true only if both permissions are granted. When
        // granted, location starts and message 456 records usage later; when denied, usage is
        // recorded at once with the placeholder province and city.
        mDisposable = new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                getLocationUtil = new AMapLocationUtils(mHandler);
                getLocationUtil.startLocation();
            } else {
                countModel.countUseInfo(url, "未知", "未知", startthetimes);
            }
        });
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public CordovaWebView makeWebView() {
        // Called from super.init(). It uses the SystemWebView declared in the layout and wraps it
        // in a Cordova engine that reads the activity preferences.
        webView = (SystemWebView) findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//https页面中只加载http的图片等内容，不加载http脚本
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    //标记各插件权限已获取
    private void setPluginPremission() {
        // These are static fields of JssdkConfig, so setting them here affects any other code in
        // the process that reads them.
        JssdkConfig.GOT_REQUEST_PLUGIN = true;
        JssdkConfig.GOT_USER_PLUGIN = true;
        JssdkConfig.GOT_MEDIA_PLUGIN = true;
        JssdkConfig.GOT_WINDOW_PLUGIN = true;
        JssdkConfig.GOT_DEVICE_PLUGIN = true;
        JssdkConfig.GOT_SHARE_PLUGIN = true;
        JssdkConfig.GOT_NOTIFICATION_PLUGIN = true;
    }

    @Override
    public void createViews() {
        // Cordova's init() calls this after makeWebView. It replaces the engine's default clients
        // with the ones below, which need appView's engine as their parent.
        appView.getView().requestFocusFromTouch();
        // Setting the clients here, after the engine exists, keeps Cordova's bridge in the parent
        // classes while adding this activity's handling.
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    public int getContentViewId() {
        return R.layout.jssdk_webview_new;
    }

    /**
     * Shares isError, reloadUrl, the 404/500 flags and the location start with the activity. The
     * url used in its error records is the activity's injected url, not the failing request's URL.
     */
    public class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void finishActivity() {
            finish();
        }

        @Override
        public void intentActivity(Intent intent) {
            startActivity(intent);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // A failed /favicon.ico sub-resource is ignored, so a page without a favicon is not
            // counted as broken. Other sub-resource errors still count.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                return;
            }
            int statusCode = errorResponse.getStatusCode();
            // Each status is recorded once per activity. Three 404 responses, for example, produce
            // one record of type "1"; a 500 produces one record of type "2".
            if (!is404Request && statusCode == 404) {
                countModel.countErrorInfo(url, province, cityname, startthetimes, "1", System.currentTimeMillis() + "", "url报错" + 404);
                is404Request = true;
            }
            if (!is500Request && statusCode == 500) {
                countModel.countErrorInfo(url, province, cityname, startthetimes, "2", System.currentTimeMillis() + "", "url报错" + 500);
                is500Request = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // isError comes from onReceivedError during the same load, so the overlay reflects the
            // load that just finished.
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (view == null) {
                return;
            }
            // The close button is visible only when there is history to go back through; with no
            // history, back already finishes.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            // The web page title fills the bar only when the caller passed no title.
            if (StringUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
            // The first finished page triggers the permission request and the location lookup, and
            // later pages skip them.
            if (isOpenLocation){
                location();
                isOpenLocation = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Keeps the failing URL for both refresh actions. The overlay appears when
            // onPageFinished runs for this load.
            reloadUrl = failingUrl;
            isError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urls) {
            // Navigations into the secured path turn on FLAG_SECURE, as onCreate does for the
            // initial url.
            if (urls.contains("/localcfc-web")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            num++;
            // Map-app schemes open the installed app when its package is present and show a toast
            // otherwise. Returning true in each case stops the web view from trying to load the
            // scheme itself.
            if (urls.startsWith("androidamap://") || urls.startsWith("amapuri://")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.autonavi.minimap")) {
                    CommonUtils.openThird(WebviewCountActivity.this, urls);
                } else {
                    ToastUtils.showShort("您未安装高德地图，请先安装");
                }
                return true;
            }
            if (urls.startsWith("baidumap://")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.baidu.BaiduMap")) {
                    CommonUtils.openThird(WebviewCountActivity.this, urls);
                } else {
                    ToastUtils.showShort("您未安装百度地图，请先安装");
                }
                return true;
            }
            // The scheme is matched anywhere in the URL, not only at the start. The URL is parsed
            // as an intent URI; adding the browsable category and clearing the component and
            // selector leave only activities that accept browsable links.
            if (urls.contains("alipays:")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.eg.android.AlipayGphone")) {
                    try {
                        Intent intent = Intent.parseUri(urls, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装支付宝，请先安装");
                }
                return true;
            }
            if (urls.startsWith("weixin://wap/pay?")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.tencent.mm")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urls));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装微信，请先安装");
                }
                return true;
            }
            if (urls.contains("upwrp:")) {
                if (CommonUtils.isInstalled(WebviewCountActivity.this, "com.unionpay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(urls));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装云闪付，请先安装");
                }
                return true;
            }
            // The extension match is on the raw end of the URL, so "a.pdf" asks to download but
            // "a.pdf?x=1" does not. On confirm, the URL goes to an external VIEW intent.
            if (urls.endsWith(".xls") || urls.endsWith(".doc") || urls.endsWith(".ppt") || urls.endsWith(".pdf")
                    || urls.endsWith(".xlsx") || urls.endsWith(".docx") || urls.endsWith(".pptx")
                    || urls.endsWith(".rar") || urls.endsWith(".zip")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewCountActivity.this);
                builder.setMessage("是否下载此附件？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urls)));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                return true;
            }
            // Returning false loads these in the web view itself. The test has no dot, so any URL
            // ending in the letters "jpg" or "png" matches.
            if (urls.endsWith("jpg") || urls.endsWith("png")) {
                return false;
            }
            // Any navigation whose URL ends in "/back" closes the activity instead of loading.
            if (urls.endsWith("/back")) {
                finish();
                return true;
            }
            // Everything else is decided by BaseWebViewClient.
            return super.shouldOverrideUrlLoading(view, urls);
        }
    }

    /**
     * Handles error detection from titles on older systems, image file choosing, and web requests
     * for camera and microphone.
     */
    public class MyWebChromeClient extends SystemWebChromeClient {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public void onReceivedTitle(WebView view, String title_text) {
            super.onReceivedTitle(view, title_text);
            // onReceivedHttpError exists only from Android M, so older systems detect errors from
            // the title. A title such as "Page Not Found 404" or containing "Error" in any case
            // records a 404-type entry, "500" records a 500-type entry, and each is recorded at
            // most once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!is404Request) {
                    if (title_text.contains("404") || title_text.toLowerCase().contains("error")) {
                        countModel.countErrorInfo(url, province, cityname, startthetimes, "1", System.currentTimeMillis() + "", "url报错" + 404);
                        is404Request = true;
                    }
                }
                if (!is500Request) {
                    if (title_text.contains("500")) {
                        countModel.countErrorInfo(url, province, cityname, startthetimes, "2", System.currentTimeMillis() + "", "url报错" + 500);
                        is500Request = true;
                    }
                }
            }
        }

        /**
         * 选择照片的回调
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if ("image/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                mUploadCallbackAboveL = filePathCallback;
                chooseImage();
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // Entry point for older web views. An image request goes to the single-argument
            // version; other types go to Cordova.
            if ("image/*".equals(acceptType)) {
                openFileChooser(uploadFile);
            } else {
                super.openFileChooser(uploadFile, acceptType, capture);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            // Non-image types are passed on to the three-argument version with a null capture
            // value.
            if ("image/*".equals(acceptType)) {
                openFileChooser(uploadFile);
            } else {
                openFileChooser(uploadFile, acceptType, null);
            }
        }

        /**
         * 选择照片的回调
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            // Stores the single-Uri callback. It is later answered by chooseBelow or takeBelow, or
            // with null.
            mUploadCallbackBelowL = uploadFile;
            chooseImage();
        }

        // 网页请求音视频采集时申请对应的系统权限
        @Override
        @SuppressLint("CheckResult")
        public void onPermissionRequest(PermissionRequest request) {
            // Maps each requested web resource to Android permissions: audio capture needs
            // record-audio and modify-audio-settings, and video capture needs the camera. Other
            // resources add nothing, so a request that contains only those is denied.
            List<String> mPermissionLists = new ArrayList<>();
            int size = request.getResources().length;
            for (int i = DEFAULT_VALUE; i < size; i++) {
                String permission = request.getResources()[i];
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission)) {
                    mPermissionLists.add(Manifest.permission.RECORD_AUDIO);
                    mPermissionLists.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                    mPermissionLists.add(Manifest.permission.CAMERA);
                }
            }
            RxPermissions mRxPermissions = new RxPermissions(WebviewCountActivity.this);
            if (mPermissionLists.size() > DEFAULT_VALUE) {
                // requestEachCombined emits one result for the whole list. Only if every
                // permission is granted is the page granted the full resource list it asked for;
                // otherwise the request is denied.
                mRxPermissions.requestEachCombined(mPermissionLists.toArray(new String[mPermissionLists.size()]))
                        .subscribe(permission -> {
                            if (permission.granted) {
                                request.grant(request.getResources());
                            } else {
                                request.deny();
                            }
                        });
            } else {
                request.deny();
            }
        }

        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }
    }

    /**
     * 调用相机
     */
    private void takePhoto() {
        // 动态获取相机与存储读写权限
        tpDisposable = new RxPermissions(this).request(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // Both camera and storage must be granted. A denial answers the pending upload
                    // with null so the page is not left waiting.
                    if (granted) {
                        intentCamera();
                    } else {
                        cancelUploadCallback();
                    }
                });
    }

    /**
     * 跳转相册
     */
    private void chooseAlbum() {
        // 动态获取存储读写权限
        caDisposable = new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(granted -> {
                    // Storage permission alone is enough for the gallery path; a denial cancels
                    // the pending upload.
                    if (granted) {
                        intentSelectImg();
                    } else {
                        cancelUploadCallback();
                    }
                });
    }

    /**
     * Ends a pending pick with no file. The single-Uri callback is checked first, so at most one
     * callback is answered per call.
     */
    private void cancelUploadCallback() {
        if (mUploadCallbackBelowL != null) {
            mUploadCallbackBelowL.onReceiveValue(null);
            mUploadCallbackBelowL = null;
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 弹出底部框
     */
    private void chooseImage() {
        new JmBottomSheetDialog.Builder(this)
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    // Position 0 is the camera and 1 is the album; any other position cancels the
                    // pending upload.
                    switch (position) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            chooseAlbum();
                            break;
                        default:
                            cancelUploadCallback();
                            break;
                    }
                }).create().show();
    }

    /**
     * Disposing the permission subscriptions keeps their results from arriving after destruction.
     * This also releases location, answers any pending upload with null, and records the exit with
     * the start and end times.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (tpDisposable != null) {
            tpDisposable.dispose();
        }
        if (caDisposable != null) {
            caDisposable.dispose();
        }
        if (mUploadCallbackBelowL != null) {
            mUploadCallbackBelowL.onReceiveValue(null);
            mUploadCallbackBelowL = null;
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
        if (countModel != null) {
            countModel.countExitInfo(url, province, cityname, startthetimes, System.currentTimeMillis());
        }
    }

    /**
     * 回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 1 takes the picked Uri from the returned intent. Code 2 uses the camera temp file
        // and runs only when mTmpFile is set. Any other code, or a result that is not OK, answers
        // the pending callback with null.
        super.onActivityResult(requestCode, resultCode, intent);
        // 1：相册选图，2：拍照
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //图片处理
            if (mUploadCallbackBelowL != null) {
                chooseBelow(resultCode, intent);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, intent);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (mTmpFile != null) {
                if (mUploadCallbackBelowL != null) {
                    takeBelow(resultCode, mTmpFile);
                } else if (mUploadCallbackAboveL != null) {
                    takeAbove(resultCode, mTmpFile);
                }
            }
        } else {
            if (mUploadCallbackBelowL != null) {
                mUploadCallbackBelowL.onReceiveValue(null);
                mUploadCallbackBelowL = null;
            } else if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * openFileChooser 选图回调
     */
    private void chooseBelow(int resultCode, Intent intent) {
        // Called from onActivityResult only with RESULT_OK. The gallery's data Uri is delivered,
        // and null is delivered when it is missing. With no intent at all, imageUri from the last
        // camera start is used, and the callback is cleared at the end.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    mUploadCallbackBelowL.onReceiveValue(result);
                } else {
                    mUploadCallbackBelowL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelowL.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelowL.onReceiveValue(null);
        }
        mUploadCallbackBelowL = null;
    }

    /**
     * openFileChooser 拍照回调
     */
    private void takeBelow(int resultCode, File mTmpFile) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (mTmpFile != null) {
                Uri result = Uri.fromFile(mTmpFile);
                if (result != null) {
                    mUploadCallbackBelowL.onReceiveValue(result);
                } else {
                    mUploadCallbackBelowL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelowL.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelowL.onReceiveValue(null);
        }
        mUploadCallbackBelowL = null;
    }

    /**
     * onShowFileChooser 选图回调
     */
    private void chooseAbove(int resultCode, Intent intent) {
        // Works like chooseBelow, but wraps the Uri in a one-element array, as the array callback
        // from onShowFileChooser expects.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * onShowFileChooser 拍照回调
     */
    private void takeAbove(int resultCode, File mTmpFile) {
        // Works like takeBelow for the array callback: the temp file's Uri is sent as a
        // one-element array.
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (mTmpFile != null) {

                Uri result = Uri.fromFile(mTmpFile);
                if (result != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * 更新相册
     */
    private void updatePhotos() {
        // 通知系统扫描并刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // imageUri is set only by intentCamera, so the scan targets the most recent camera file.
        intent.setData(imageUri);
        WebviewCountActivity.this.sendBroadcast(intent);
    }

    /**
     * 调用相机拍照
     */
    public void intentCamera() {
        try {
            // The camera output goes to this static file. imageUri is set from it below, so
            // updatePhotos can refer to the same file.
            mTmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            imageUri = Uri.fromFile(mTmpFile);
            Intent captureIntent = IntentUtils.getCameraIntent(mTmpFile);
            // The result returns to onActivityResult under AppConfig.CAPTURE_CODE.
            startActivityForResult(captureIntent, AppConfig.CAPTURE_CODE);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
        }
    }

    /**
     * 调用系统相册
     */
    public void intentSelectImg() {
        // ACTION_GET_CONTENT limited to images. The chosen image's Uri returns as the intent data
        // under AppConfig.IMAGE_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, AppConfig.IMAGE_CODE);
    }
}
