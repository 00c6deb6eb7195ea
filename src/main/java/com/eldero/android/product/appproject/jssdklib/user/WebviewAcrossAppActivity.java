/*
 * Hosts a Cordova web view that opens a url passed in as an intent extra, with a top bar, an error
 * panel and an optional bottom menu. onCreate sets the user agent and the layout, then runs
 * Cordova init, which calls makeWebView and then createViews. It then injects the extras and calls
 * initView, which wires the buttons and loads the url. The web view clients record load errors in
 * shared flags and send a usage report once for each HTTP error type. The first finished page
 * starts a permission request and a location lookup, and LocationHandler turns the result into a
 * usage report. onDestroy stops location and reports the exit time.
 */
package com.eldero.android.product.appproject.jssdklib.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.BarUtils;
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
import com.eldero.android.product.appproject.webview.BaseWebViewClient;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.CommonUtils;
import com.eldero.android.product.utils.EncodingUtils;
import com.eldero.android.product.utils.ShortcutTipDialog;
import com.eldero.android.product.utils.ShortcutUtils;
import com.eldero.android.service.ShareService;
import com.eldero.android.service.UmPushService;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.jssdk.acrossapp.listener.AcrossAppShortcutAnonListener;
import app.jssdk.acrossapp.listener.AcrossAppShortcutHelpListener;
import app.jssdk.acrossapp.listener.AcrossAppShortcutListener;
import app.jssdk.acrossapp.listener.CloseClickListener;
import app.jssdk.acrossapp.listener.CopyLinkClickListener;
import app.jssdk.acrossapp.listener.DismissDialogClickListener;
import app.jssdk.acrossapp.listener.SaveImageResultListener;
import app.jssdk.acrossapp.listener.ShortcutHelpListener;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

@Route(path = "/product/webview/WebviewAcrossAppActivity")
public class WebviewAcrossAppActivity extends CordovaActivity {

    public final static int DEFAULT_CODE = 0;

    /**
     * 关闭按钮
     */
    private ImageView close_r1;
    private TextView title_txt;
    /**
     * Holds the inflated error view; onPageFinished shows it or hides it from isError.
     */
    private RelativeLayout errorRl;
    private String reloadUrl;//重新加载的url

    /**
     * Set in makeWebView, which runs before createViews and before every button handler that reads
     * it.
     */
    private SystemWebView webView;

    private AMapLocationUtils getLocationUtil;//定位工具类
    /**
     * Created in initView before the first page loads, because location() passes it to the
     * location helper.
     */
    private LocationHandler mHandler;//接收定位消息

    /**
     * 图片保存目录
     */
    private String getLocalPicPath() {
        // Returns "" when there is no cache path; otherwise downloaded shortcut icons go into a
        // splash subfolder of the pictures cache.
        String sdcardPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        if (!StringUtils.isEmpty(sdcardPath)) {
            return sdcardPath + "/splash/";
        } else {
            return "";
        }
    }



    //统计相关
    private long startthetimes;
    /**
     * These stay "未知" until a location result arrives; the error and exit reports send whatever
     * values they hold at that moment.
     */
    private String province = "未知";
    private String cityname = "未知";

    /**
     * The subscription is kept in mDisposable so onDestroy can dispose it. If permission is
     * granted, results come back later through mHandler. If it is denied, the usage report goes
     * out at once with an unknown place.
     */
    private void location() {
        mDisposable = new RxPermissions(WebviewAcrossAppActivity.this)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    } else {
                        countModel.countUseInfo(url, "未知", "未知", startthetimes);
                    }
                });
    }

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep the
     * activity reachable.
     */
    public static class LocationHandler extends Handler {
        private final WeakReference<WebviewAcrossAppActivity> mWeakReference;

        private LocationHandler(WebviewAcrossAppActivity activity) {
            this.mWeakReference = new WeakReference<WebviewAcrossAppActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WebviewAcrossAppActivity activity = mWeakReference.get();
            switch (msg.what) {
                // 定位成功
                case 456:
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stopLocation();
                    }
                    Bundle bundle = msg.getData();
                    // A missing key yields "" here, not the "未知" default the fields started with.
                    activity.province = bundle.getString("province", "");
                    activity.cityname = bundle.getString("city", "");
                    activity.countModel.countUseInfo(activity.url, activity.province, activity.cityname, activity.startthetimes);
                    break;
                // This code only stops locating; no usage report is sent from the handler for it.
                case 123:
                    if (activity.getLocationUtil != null) {
                        activity.getLocationUtil.stopLocation();
                    }
                    break;
            }
        }
    }

    @Autowired
    public String url = "";

    @Autowired
    public String title = "";

    /**
     * When this is "1", the back button closes the activity instead of stepping back in history.
     */
    @Autowired
    public String isgoback = "";

    /**
     * When this is "1", initView hides the top bar.
     */
    @Autowired
    public String topType = "";

    @Autowired
    public boolean hasShare = false;

    @Autowired
    public String shareTitle = "";

    @Autowired
    public String shareText = "";

    @Autowired
    public String shareUrl = "";

    @Autowired
    public String imagePath = "";

    @Autowired
    public String imageUrl = "";

    /**
     * When true, initView shows the more button, which opens the bottom menu, and hides the
     * refresh button.
     */
    @Autowired
    public boolean isClick = false;

    /**
     * Empty means the shortcut uses the app logo; showClickDialog overwrites this for one fixed
     * title.
     */
    @Autowired
    public String iconPath = "";
    @Autowired
    public String groupName = "";

    //分享接口
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;
    //push接口
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;

    /**
     * Holds the page's own title, captured only when no title extra was given; the bottom menu
     * falls back to it.
     */
    private String titleMsg;
    private Disposable mDisposable;
    private JmubaCountModel countModel;

    private int num = 1;
    /**
     * Set by onReceivedError and cleared by both refresh actions; onPageFinished reads it to
     * choose the error panel's visibility.
     */
    private boolean isError = false;
    /**
     * These flags make each error type (404, 500) reported at most once for each activity
     * instance. Both web view clients share them.
     */
    private boolean is404Request = false, is500Request = false;
    /**
     * Cleared after the first onPageFinished, so the permission request and location lookup happen
     * once.
     */
    private boolean isOpenLocation = true;


    /**
     * 保存图片
     */
    @SuppressLint("CheckResult")
    private void saveQrCode(Bitmap bitmap) {
        //权限申请
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new SaveImageResultListener(bitmap));
    }

    /**
     * Routes page events back to this activity. It keeps the error and title state current and
     * intercepts URLs that the web view should not load itself.
     */
    public class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(SystemWebViewEngine engine) {
            super(engine);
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

            // The panel is updated before the null check on view, so it still follows isError when
            // view is null.
            if (!isError) {
                errorRl.setVisibility(View.GONE);
            } else {
                errorRl.setVisibility(View.VISIBLE);
            }

            if (view == null) {
                return;
            }
            // The close button shows only when the page has history to go back through. Otherwise,
            // back already closes the activity.
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }

            // The page title replaces the bar text only when no title extra was passed in.
            if (StringUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
                titleMsg = view.getTitle();
            }

            // 首次加载完成后定位一次
            if (isOpenLocation) {
                location();
                isOpenLocation = false;
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Only delivered from API 23 (TargetApi M). For older versions, MyWebChromeClient
            // infers errors from the page title instead.
            super.onReceivedHttpError(view, request, errorResponse);

            // 获取资源时URL路径以/favicon.ico结尾的非错误
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                return;
            }

            // Only 404 (reported with type "1") and 500 (type "2") are counted; every other status
            // is ignored.
            int code = errorResponse.getStatusCode();
            if (!is404Request && code == 404) {
                countModel.countErrorInfo(WebviewAcrossAppActivity.this.url, WebviewAcrossAppActivity.this.province, WebviewAcrossAppActivity.this.cityname, WebviewAcrossAppActivity.this.startthetimes, "1", "", "url报错404");
                is404Request = true;
            }
            if (!is500Request && code == 500) {
                countModel.countErrorInfo(WebviewAcrossAppActivity.this.url, WebviewAcrossAppActivity.this.province, WebviewAcrossAppActivity.this.cityname, WebviewAcrossAppActivity.this.startthetimes, "2", "", "url报错500");
                is500Request = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Keeps the failed address so that refresh loads it directly instead of reloading
            // whatever the web view now shows.
            reloadUrl = failingUrl;
            isError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The checks below run in order, and the first match wins. Returning true stops the
            // web view from loading the URL; false lets it load.
            num++;

            // 高德地图
            if (url.startsWith("androidamap://")) {
                if (CommonUtils.isInstalled(WebviewAcrossAppActivity.this, "com.autonavi.minimap")) {
                    CommonUtils.openThird(WebviewAcrossAppActivity.this, url);

                } else {
                    ToastUtils.showShort("您未安装高德地图，请先安装");
                }
                return true;
            }

            // 百度地图
            if (url.startsWith("baidumap://")) {

                if (CommonUtils.isInstalled(WebviewAcrossAppActivity.this, "com.baidu.BaiduMap")) {
                    CommonUtils.openThird(WebviewAcrossAppActivity.this, url);

                } else {
                    ToastUtils.showShort("您未安装百度地图，请先安装");
                }
                return true;
            }

            // 支付宝
            if (url.contains("alipays:")) {

                if (CommonUtils.isInstalled(WebviewAcrossAppActivity.this, "com.eg.android.AlipayGphone")) {
                    try {
                        // Clearing the component and selector leaves the parsed intent to be
                        // resolved by its action, data and categories, not by a class named inside
                        // the URI.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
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

            // 微信
            if (url.startsWith("weixin://wap/pay?")) {

                if (CommonUtils.isInstalled(WebviewAcrossAppActivity.this, "com.tencent.mm")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装微信，请先安装");
                }
                return true;
            }

            // 云闪付
            if (url.contains("upwrp:")) {

                if (CommonUtils.isInstalled(WebviewAcrossAppActivity.this, "com.unionpay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("您未安装云闪付，请先安装");
                }
                return true;
            }

            // The check is on the suffix only and is case-sensitive. For example, "a.pdf?v=1" does
            // not match and falls through to the later checks.
            if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") ||
                    url.endsWith(".zip")) {
                // 附件下载确认
                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewAcrossAppActivity.this);
                builder.setMessage("是否下载此附件？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // After confirmation, the URL is handed to whichever app handles
                        // ACTION_VIEW for it, not downloaded by the web view.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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

            // Image URLs return false so the web view loads them itself instead of passing them to
            // the base client.
            if (url.endsWith("jpg") || url.endsWith("png")) {
                return false;
            }

            // A page can close the activity by navigating to any URL ending in "/back".
            if (url.endsWith("/back")) {
                finish();
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * 显示点击弹出dialog
     */
    private void showClickDialog() {
        // Builds a bottom sheet as wide as the screen. The views are looked up after show(), from
        // the same inflated layout.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate = inflater.inflate(com.eldero.android.product.R.layout.webview_bottom_dialog_new, null);
        dialog.setContentView(inflate);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        inflate.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(com.eldero.android.product.R.style.GeneralDialogAnimation);
        dialog.show();

        LinearLayout linearLayout = inflate.findViewById(R.id.ll_first_bottom);
        ImageView imageView = inflate.findViewById(R.id.iv_icon);
        TextView name = inflate.findViewById(R.id.tv_name);
        TextView place = inflate.findViewById(R.id.tv_place);
        LinearLayout desktop_layout = (LinearLayout) inflate.findViewById(com.eldero.android.product.R.id.ll_add_desktop);
        LinearLayout refresh_layout = (LinearLayout) inflate.findViewById(com.eldero.android.product.R.id.ll_refresh);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        // 下载
        LinearLayout download_layout = (LinearLayout) inflate.findViewById(R.id.ll_download);
        // 复制链接
        LinearLayout link_layout = (LinearLayout) inflate.findViewById(R.id.ll_link);

        // 如果有，则显示本地的苏康码
        if (this.title.equals("苏康码")) {
            // This overwrites the field itself, so the shortcut created below also uses this
            // picture rather than the app logo.
            this.iconPath = AppConfig.SUKANGMA_PIC;
        }

        if (!StringUtils.isEmpty(iconPath)) {
            Glide.with(this)
                    .load(iconPath)
                    .centerCrop()
                    .into(imageView);
        }
        // 显示二维码标题，为空则显示webview标题
        if (!StringUtils.isEmpty(title)) {
            name.setText(title);
        } else {
            name.setText(titleMsg);
        }
        if (StringUtils.isEmpty(groupName)) {
            place.setVisibility(View.GONE);
        } else {
            place.setVisibility(View.VISIBLE);
            place.setText(groupName);
        }
        // 当前链接的二维码
        Bitmap qrCode = EncodingUtils.createQRCode(url, 300, 300);

        // The shortcut launches SplashNewActivity with the URL and TITLE extras. Its icon is the
        // app logo when iconPath is empty; otherwise the icon is downloaded first.
        desktop_layout.setOnClickListener(v -> {
            Intent intent = new Intent(WebviewAcrossAppActivity.this, SplashNewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", title);

            // 没有图标地址，则用默认的应用图标
            if (StringUtils.isEmpty(iconPath)) {
                Bitmap bitmap = null;
                // The stream is closed by try-with-resources. If an IOException occurs, bitmap
                // stays null and the shortcut is still attempted with it.
                try (InputStream logoStream = getResources().openRawResource(R.mipmap.logo)) {
                    bitmap = BitmapFactory.decodeStream(logoStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The preference defaults to true, so the tip dialog is shown unless false has
                // been stored. In that branch, the listener handles creating the shortcut and
                // dismissing the menu. Otherwise the shortcut is created here, with a separate
                // method for API 26 and up.
                if (SPUtils.init().getBoolean("showShortcutTip", true)) {
                    // 创建快捷方式权限提示对话框
                    ShortcutTipDialog.Builder builder = new ShortcutTipDialog.Builder(this);
                    builder.setTitle("添加桌面快捷方式")
                            .setContent("若添加失败，请前往系统设置，为本应用打开“创建桌面快捷方式”的权限")
                            .setNegativeButton("确定", new AcrossAppShortcutListener(this, intent, bitmap, dialog))
                            .setPositiveButton("了解详情", AcrossAppShortcutHelpListener.INSTANCE)
                            .create()
                            .show();
                } else {
                    // 创建快捷方式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ShortcutUtils.getInstance().createShortcutForHighOS(intent, this.title, bitmap);
                    } else {
                        ShortcutUtils.getInstance().createShortcutForLowOS(intent, this.title, bitmap);
                    }
                    dialog.dismiss();
                }
                // Returning here skips the icon download below.
                return;
            }

            // The icon is saved as the title plus ".jpg", so a title of "Demo" gives "Demo.jpg".
            // On failure, the user sees a toast and the bottom menu stays open.
            HttpUtils.downLoad(iconPath).setDirName(getLocalPicPath()).setFileName(title + ".jpg").execute(new RequestCallBack<File>() {
                @Override
                public void onFail(int errorNo, String strMsg) {
                    Log.d("acmesoft", "error=" + errorNo + "," + strMsg);
                    ToastUtils.showShort("图标下载失败，请稍后重试");
                }

                @Override
                public void onSuccess(File result) {
                    // decodeFile returns null if the file is not a readable image; that null is
                    // then passed on as the shortcut icon.
                    Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());

                    if (SPUtils.init().getBoolean("showShortcutTip", true)) {
                        // 创建快捷方式权限提示对话框
                        ShortcutTipDialog.Builder builder = new ShortcutTipDialog.Builder(WebviewAcrossAppActivity.this);
                        builder.setTitle("添加桌面快捷方式")
                                .setContent("若添加失败，请前往系统设置，为本应用打开“创建桌面快捷方式”的权限");
                        builder.setNegativeButton("确定", new AcrossAppShortcutAnonListener(WebviewAcrossAppActivity.this, intent, bitmap, dialog))
                                .setPositiveButton("了解详情", ShortcutHelpListener.INSTANCE)
                                .create()
                                .show();
                    } else {
                        // 创建快捷方式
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

        // 刷新点击事件
        refresh_layout.setOnClickListener(v -> {
            // Does the same as the top refresh button, and also closes the menu.
            isError = false;
            if (reloadUrl == null || "".equals(reloadUrl)) {
                webView.reload();
            } else {
                webView.loadUrl(reloadUrl);
            }
            dialog.dismiss();
        });

        // 取消点击事件
        tv_cancel.setOnClickListener(new DismissDialogClickListener(dialog));

        link_layout.setOnClickListener(new CopyLinkClickListener(this));

        download_layout.setOnClickListener(v -> {
            this.saveQrCode(qrCode);
        });
    }

    @Override
    public void createViews() {
        // Cordova init calls this after makeWebView, so webView is already set. Instead of calling
        // super, it installs this activity's own clients and download listener; the layout was
        // already set in onCreate.
        appView.getView().requestFocusFromTouch();


        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) this.appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) this.appView.getEngine()));
        // 下载
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    /**
     * The layout must contain every id this activity looks up, including cordova_webview, error_rl
     * and top_rl.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview_new;
    }

    /**
     * Fills the error reporting gap for versions below API 23, where the HTTP error callback is
     * not delivered.
     */
    public class MyWebChromeClient extends SystemWebChromeClient {

        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title test is textual. For example, "Error 500" contains "error" (compared in
            // lower case), so it is reported as type "1". It also contains "500", so it is
            // reported as type "2" as well. Both reports are limited by the shared once-only
            // flags.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!is404Request && (title.contains("404") || title.toLowerCase().contains("error"))) {
                    countModel.countErrorInfo(WebviewAcrossAppActivity.this.url, WebviewAcrossAppActivity.this.province, WebviewAcrossAppActivity.this.cityname, WebviewAcrossAppActivity.this.startthetimes, "1", "", "url报错404");
                    is404Request = true;
                }
                if (!is500Request && title.contains("500")) {
                    countModel.countErrorInfo(WebviewAcrossAppActivity.this.url, WebviewAcrossAppActivity.this.province, WebviewAcrossAppActivity.this.cityname, WebviewAcrossAppActivity.this.startthetimes, "2", "", "url报错500");
                    is500Request = true;
                }
            }
        }

    }

    public void initView() {
        // The counting model, handler and start time are all created before loadUrl, because page
        // callbacks use them as soon as loading begins.
        countModel = new JmubaCountModel();

        mHandler = new LocationHandler(this);
        startthetimes = System.currentTimeMillis();

        errorRl = (RelativeLayout) findViewById(R.id.error_rl);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated with errorRl as its parent for layout params but not attached, then
        // added explicitly.
        View errorView = inflater.inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorView);
        RelativeLayout getContentlayout = (RelativeLayout) findViewById(R.id.top_rl);
        getContentlayout.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = (ImageView) findViewById(R.id.top_close_iv);
        title_txt = (TextView) findViewById(R.id.webview_title);
        // Shows the title extra first; onPageFinished replaces it only when the extra was empty.
        title_txt.setText(title);

        close_r1.setOnClickListener(new CloseClickListener(this));

        ImageView refresh_r = (ImageView) findViewById(R.id.top_refresh_iv);
        ImageView click_r = (ImageView) findViewById(R.id.top_click_iv);
        refresh_r.setOnClickListener(v -> {
            isError = false;
            // A null or empty reloadUrl means no load has failed, so the current page is reloaded.
            if (reloadUrl == null || "".equals(reloadUrl)) {
                webView.reload();
            } else {
                webView.loadUrl(reloadUrl);
            }
        });

        View goback_r = findViewById(R.id.top_back_iv);
        goback_r.setOnClickListener(v -> {
            // With isgoback "1", back always closes the activity. Otherwise it steps back through
            // history and closes only when there is none.
            if ("1".equals(isgoback)) {
                finish();
                return;
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        //优先判断是否展示更多按钮
        if (isClick) {
            // Exactly one of the more and refresh buttons is visible at a time.
            click_r.setVisibility(View.VISIBLE);
            refresh_r.setVisibility(View.GONE);
        } else {
            click_r.setVisibility(View.GONE);
            refresh_r.setVisibility(View.VISIBLE);
        }
        click_r.setOnClickListener(v -> {
            showClickDialog();
        });
        // 设置插件权限
        setPluginPremission();
        // Loads the injected url after the plugin flags are set, so the page starts with them
        // enabled.
        loadUrl(url);
    }

    /**
     * 设置插件权限
     */
    private void setPluginPremission() {
        // These are static fields on JssdkConfig, so setting them affects the whole process, not
        // just this instance.
        JssdkConfig.GOT_REQUEST_PLUGIN = true;
        JssdkConfig.GOT_USER_PLUGIN = true;
        JssdkConfig.GOT_MEDIA_PLUGIN = true;
        JssdkConfig.GOT_WINDOW_PLUGIN = true;
        JssdkConfig.GOT_DEVICE_PLUGIN = true;
        JssdkConfig.GOT_SHARE_PLUGIN = true;
        JssdkConfig.GOT_NOTIFICATION_PLUGIN = true;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public CordovaWebView makeWebView() {
        // Cordova init calls this method, so setContentView must already have run for this lookup
        // to find the view; onCreate does it in that order.
        webView = (SystemWebView) findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setSavePassword(false);
        // Compatibility mode lets an https page load some http content instead of blocking all of
        // it.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The engine wraps this same view, which is why createViews can cast appView.getEngine()
        // to SystemWebViewEngine.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before super.init() so the engine can read it when it sets up the web view.
        preferences.set("AppendUserAgent", "govportal_acmesoft_1.4.2");
        setContentView(this.getContentViewId());
        super.init();

        // Injection comes after init, so makeWebView and createViews still see the declared
        // defaults; initView is the first to read the injected values.
        ARouter.getInstance().inject(this);
        if (pushService != null) {
            pushService.onAppStart(this);
        }

        // 顶部适配
        int color = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // The last argument is true only when the bar color is exactly white.
        BarUtils.setStatusBarColor(this, color, color == Color.WHITE);
        AndroidBug5497Workaround.assistActivity(this);
        this.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the permission subscription so its callback cannot run after the activity is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        //停止定位并销毁定位服务
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }

        // countModel is null if the activity is destroyed before initView runs. In that case no
        // exit report is sent; otherwise the report carries the start time and the current time.
        if (countModel != null) {
            countModel.countExitInfo(url, province, cityname, startthetimes, System.currentTimeMillis());
        }
    }

}
