/*
 * Hosts a Cordova web view that loads the url passed in at launch, with a native top bar for back,
 * close and refresh, and a bottom dialog that pins the page as a home-screen shortcut. onCreate
 * initializes Cordova, injects the launch extras, then initView loads the url and wires the bar;
 * makeWebView and createViews install the custom clients. The view client sends app-scheme and
 * document links to other apps or dialogs and records failed loads for the refresh buttons. The
 * chrome client answers page media-permission requests and turns image file choosers into a
 * camera-or-album sheet, whose result comes back through onActivityResult to the held upload
 * callback.
 */
package com.eldero.android.product.appproject.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.SDCardUtils;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.jssdk.intent.MyDownLoadListener;
import com.eldero.android.agreement.utils.AndroidBug5497Workaround;
import com.eldero.android.product.R;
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

import app.webview.listener.ShortcutPromptListener;
import app.webview.listener.WebviewCameraPermissionListener;
import app.webview.listener.WebviewCloseListener;
import app.webview.listener.WebviewPermissionListener;
import app.webview.listener.WebviewSelectImgListener;
import app.webview.listener.WebviewShortcutDialogListener;
import app.webview.listener.WebviewTmpFileDismissListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

import io.reactivex.disposables.Disposable;

@Route(path = "/product/webview/WebviewActivity")
public class WebviewActivity extends CordovaActivity {
    /**
     * Static so the camera branch of onActivityResult can find the photo file that intentCamera
     * created; each new capture replaces it.
     */
    public static File mTmpFile;
    private Double filesize = 500.0;
    /**
     * Fields marked Autowired are filled from intent extras by ARouter's inject in onCreate; the
     * initializers are what remain when an extra is absent.
     */
    @Autowired
    public String url = "";
    @Autowired
    public String title = "";
    /**
     * A value of "1" makes the back button finish the activity instead of walking back through web
     * history.
     */
    @Autowired
    public String isgoback = "";
    /**
     * A value of "1" hides the whole top bar.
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
     * When true, the menu icon that opens showClickDialog replaces the refresh icon in the top
     * bar.
     */
    @Autowired
    public boolean isClick = false;
    /**
     * Image shown in the menu dialog and downloaded as the shortcut icon.
     */
    @Autowired
    public String iconPath = "";
    @Autowired
    public String groupName = "";
    @Autowired(name = "/share/ShareUtils")
    public ShareService shareService;
    @Autowired(name = "/umpush/UmPushConfig")
    public UmPushService pushService;
    /**
     * Last failing URL reported to onReceivedError; both refresh actions load it directly instead
     * of reloading when it is non-empty.
     */
    public String reloadUrl;
    /**
     * Assigned in makeWebView from the layout; Cordova's appView wraps an engine built on this
     * same view.
     */
    private SystemWebView webView;
    private Uri imageUri;
    private Disposable tpDisposable;
    private Disposable caDisposable;
    private ImageView close_r1;
    private RelativeLayout errorRl;
    /**
     * Set by onReceivedError, cleared by both refresh actions; onPageFinished reads it to show or
     * hide the error overlay.
     */
    private boolean isError = false;
    private TextView title_txt;
    /**
     * The array form is stored by onShowFileChooser and the single-Uri form by the openFileChooser
     * overloads; each path that answers one sets it back to null so the page's chooser is not
     * answered twice.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadCallbackBelowL;


    /**
     * Called by Cordova during init after makeWebView has assigned webView, so the custom clients
     * replace the engine's defaults; both casts rely on makeWebView having built a
     * SystemWebViewEngine.
     */
    @Override
    public void createViews() {

        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener(this));
    }


    /**
     * Runs at the end of onCreate after injection, so url, title, topType, isgoback and isClick
     * already hold their launch values.
     */
    public void initView() {
        loadUrl(url);
        errorRl = findViewById(R.id.error_rl);
        // The error layout is inflated into the overlay container once; later loads only toggle
        // the container's visibility in onPageFinished.
        View errorView = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(errorView);
        RelativeLayout topRl = findViewById(R.id.top_rl);
        topRl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView top_refresh_iv = findViewById(R.id.top_refresh_iv);
        ImageView top_click_iv = findViewById(R.id.top_click_iv);
        close_r1.setOnClickListener(new WebviewCloseListener(this));
        // isError is cleared first so the next onPageFinished hides the overlay unless this load
        // fails again; a recorded failing URL is loaded directly, otherwise the current page is
        // reloaded.
        top_refresh_iv.setOnClickListener(v -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
        });
        // With isgoback "1" back always closes the screen; otherwise it steps back through web
        // history and closes only once there is nothing left to go back to.
        findViewById(R.id.top_back_iv).setOnClickListener(v -> {
            if ("1".equals(isgoback)) {
                finish();
            } else {
                    if (webView.canGoBack()) {
                        //判断webview返回事件
                        webView.goBack();
                    } else {
                        finish();
                    }
            }
        });
        // Exactly one of the two icons is shown; with the menu icon visible, refresh is still
        // reachable from the dialog's refresh item.
        if (isClick) {
            top_click_iv.setVisibility(View.VISIBLE);
            top_refresh_iv.setVisibility(View.GONE);
        } else {
            top_click_iv.setVisibility(View.GONE);
            top_refresh_iv.setVisibility(View.VISIBLE);
        }
        top_click_iv.setOnClickListener(v -> showClickDialog());

    }

    private void showClickDialog() {
        // setContentView must run before getLayoutParams, since it gives the view inflated with a
        // null parent its layout params; these are then widened to the full screen width so the
        // dialog spans the bottom edge.
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.webview_bottom_dialog, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
        dialog.show();
        ImageView iv_icon = contentView.findViewById(R.id.iv_icon);
        TextView tv_name = contentView.findViewById(R.id.tv_name);
        TextView tv_place = contentView.findViewById(R.id.tv_place);
        LinearLayout ll_add_desktop = contentView.findViewById(R.id.ll_add_desktop);
        LinearLayout ll_refresh = contentView.findViewById(R.id.ll_refresh);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        // When the title equals one specific string, a fixed icon from AppConfig replaces
        // iconPath; this also changes the icon later downloaded for the shortcut.
        if (title.equals("苏康码")) {
            iconPath = AppConfig.SUKANGMA_PIC;
        }
        // Without an icon path the image view keeps whatever the layout defines.
        if (!StringUtils.isEmpty(iconPath)) {
            Glide.with(this)
                    .load(iconPath)
                    .centerCrop()
                    .into(iv_icon);
        }
        tv_name.setText(title);
        // A missing group name falls back to a fixed placeholder label.
        if (StringUtils.isEmpty(groupName)) {
            tv_place.setText("示例单位");
        } else {
            tv_place.setText(groupName);
        }
        // Adding to the desktop first downloads the icon into the pictures cache directory, named
        // after the sanitized title plus ".jpg", then builds a shortcut whose intent starts the
        // splash activity with URL and TITLE extras.
        ll_add_desktop.setOnClickListener(v -> {
            Intent intent = new Intent(WebviewActivity.this, SplashNewActivity.class);
            intent.putExtra("URL",url);
            intent.putExtra("TITLE",title);
            HttpUtils.downLoad(iconPath).setDirName(getLocalPicPath())
                    .setFileName(toFileName(title) + ".jpg")
                    .execute(new RequestCallBack<File>() {

                        @Override
                        public void onFail(int errorNo, String strMsg) {
                            Log.d("samplesoft", "error=" + errorNo + "," + strMsg);
                            ToastUtils.showShort("图标获取失败，无法添加到桌面");
                        }

                        @Override
                        public void onSuccess(File t) {
                            Bitmap bitmap = BitmapFactory.decodeFile(t.getPath());
                            // The stored flag defaults to true, so the tip dialog appears until
                            // something stores false; its confirm listener receives the intent,
                            // bitmap and this dialog to finish creating the shortcut.
                            boolean showShortcutTip = SPUtils.init().getBoolean("showShortcutTip", true);
                            if (showShortcutTip) {
                                ShortcutTipDialog.Builder builder = new ShortcutTipDialog.Builder(WebviewActivity.this)
                                        .setTitle("添加桌面快捷方式")
                                        .setContent("若添加失败，请前往系统设置，为示例应用打开“创建桌面快捷方式”的权限");
                                builder.setNegativeButton("确定", new WebviewShortcutDialogListener(WebviewActivity.this,intent,bitmap, dialog))
                                        .setPositiveButton("了解详情", ShortcutPromptListener.instance)
                                        .create()
                                        .show();
                            }else {
                                // Android 8.0 and later use the high-OS shortcut path, earlier
                                // versions the low-OS path; the menu dialog is closed either way.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ShortcutUtils.getInstance().createShortcutForHighOS(intent, title,bitmap);
                                } else {
                                    ShortcutUtils.getInstance().createShortcutForLowOS(intent,WebviewActivity.this.title, bitmap);
                                }
                                dialog.dismiss();
                            }

                        }


                    });
        });
        // Same refresh rule as the top-bar button, followed by closing the dialog.
        ll_refresh.setOnClickListener(v -> {
            isError = false;
            if (reloadUrl != null && !"".equals(reloadUrl)) {
                webView.loadUrl(reloadUrl);
            } else {
                webView.reload();
            }
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(new WebviewTmpFileDismissListener(dialog));
    }


    /**
     * 将标题转换为不含路径分隔符的文件名
     */
    private static String toFileName(String name) {
        // Example: "a/b\c" becomes "a_b_c", so a title cannot add directory levels to the icon
        // file path.
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * 快捷方式图标的本地保存目录
     */
    private String getLocalPicPath() {
        // Example: a cache path "/x/Pictures" yields "/x/Pictures/splash/"; an empty cache path
        // yields an empty string rather than "/splash/".
        String path = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES);
        if (!StringUtils.isEmpty(path)) {
            return path + "/splash/";
        }
        return "";
    }



    /**
     * Extends Cordova's client and calls through to it, adding error tracking, top-bar updates and
     * URL routing on top of plugin handling.
     */
    public class MyWebViewClient extends SystemWebViewClient {
        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The super call runs first so Cordova finishes its own page-finished handling before
            // the overlay and bar are updated.
            super.onPageFinished(view, url);
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (view == null) {

                return;
            }

            // The close icon appears only when there is history to go back through; INVISIBLE
            // rather than GONE keeps its space in the bar.
            if (view.canGoBack()) {

                close_r1.setVisibility(View.VISIBLE);

            } else {

                close_r1.setVisibility(View.INVISIBLE);
            }

            // The document title fills the bar only when no title was passed in at launch; the
            // page can still change it later through setTitle.
            if (TextUtils.isEmpty(title)) {

                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view,
                                    int errorCode,
                                    String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The URL is kept for the refresh actions and the flag is read by onPageFinished,
            // which then shows the error overlay.
            reloadUrl = failingUrl;
            isError = true;
        }

        /**
         * Checks run in order and the first match wins: a URL containing "/localcfc-web" marks the
         * window secure without stopping the later checks; map and payment app schemes launch the
         * installed app or show a toast and are always consumed; document and archive links ask
         * before opening elsewhere; image links stay in the web view; a URL ending in "/back"
         * closes the activity; anything else goes to Cordova's handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/localcfc-web")) {
                // FLAG_SECURE blocks screenshots and the recents preview for this window; nothing
                // here clears it for later pages.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            // Each app scheme checks the target package first, so a missing app produces a toast
            // instead of a failed launch; returning true keeps the web view from loading the
            // scheme itself.
            if (url.startsWith("androidamap://") || url.startsWith("amapuri://")) {
                if (CommonUtils.isInstalled(WebviewActivity.this, "com.autonavi.minimap")) {
                    CommonUtils.openThird(WebviewActivity.this, url);
                } else {
                    ToastUtils.showShort("您未安装高德地图，请先安装");
                }
                return true;
            }

            if (url.startsWith("baidumap://")) {
                if (CommonUtils.isInstalled(WebviewActivity.this, "com.baidu.BaiduMap")) {
                    CommonUtils.openThird(WebviewActivity.this, url);
                } else {
                    ToastUtils.showShort("您未安装百度地图，请先安装");
                }
                return true;
            }

            // Matched anywhere in the URL. The URL is parsed as an intent: URI, then component and
            // selector are cleared and BROWSABLE added, so the intent can only reach activities
            // that accept browsable links; parse or launch failures are printed and swallowed.
            if (url.contains("alipays:")) {
                if (CommonUtils.isInstalled(WebviewActivity.this, "com.eg.android.AlipayGphone")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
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

            // Only this exact prefix is matched; other URLs using the same scheme fall through to
            // the later checks.
            if (url.startsWith("weixin://wap/pay?")) {
                if (CommonUtils.isInstalled(WebviewActivity.this, "com.tencent.mm")) {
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

            // Matched anywhere in the URL like the check above, but launched as a plain
            // ACTION_VIEW of the URL.
            if (url.contains("upwrp:")) {
                if (CommonUtils.isInstalled(WebviewActivity.this, "com.unionpay")) {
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

            // Suffix checks are case-sensitive and see the whole URL, so "a.pdf?x=1" or "A.PDF"
            // skips this dialog and falls through to the later checks.
            if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") ||
                    url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx")
                    || url.endsWith(".rar") || url.endsWith(".zip")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebviewActivity.this);
                builder.setMessage("是否下载此附件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                                // This url is the method parameter, not the activity field of the
                                // same name; confirming hands it to whichever app handles
                                // ACTION_VIEW for it.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url)));
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface di, int i) {
                                di.dismiss();
                            }
                        }).show();
                return true;
            }

            // 图片文件直接预览
            if (url.endsWith("jpg") || url.endsWith("png")) {
                return false;
            }
            // Navigating to any URL ending in "/back" closes the activity instead of loading it.
            if (url.endsWith("/back")) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    /**
     * Extends Cordova's chrome client to answer page media-permission requests and to take over
     * image file choosers.
     */
    public class MyWebChromeClient extends SystemWebChromeClient {
        public static final int DEFAULT_VALUE = 0;


        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * 支持js端录音
         */
        @SuppressLint("CheckResult")
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Maps each requested web resource to Android permissions: audio capture needs
            // RECORD_AUDIO and MODIFY_AUDIO_SETTINGS, video capture needs CAMERA, other resources
            // add nothing; e.g. audio plus video asks for all three at once.
            List<String> permissionList = new ArrayList<>();
            for (int i = 0, len = request.getResources().length; i < len; i++) {
                String permission = request.getResources()[i];

                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission)) {
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    permissionList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                    permissionList.add(Manifest.permission.CAMERA);
                }
            }

            RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
            // If nothing mapped, the request is denied at once; otherwise the combined grant
            // result goes to WebviewPermissionListener, which holds the request to answer it.
            if (permissionList.size() > 0) {
                rxPermissions
                        .requestEachCombined(permissionList.toArray(new String[permissionList.size()]))
                        .subscribe(new WebviewPermissionListener(request));

            } else {
                request.deny();
            }
        }

        //-----------------------------以下是上传图片---------------------------
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if ("image/*".equals(acceptType)) {
                openFileChooser(uploadMsg);
            } else {
                super.openFileChooser(uploadMsg, acceptType, capture);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if ("image/*".equals(acceptType)) {
                openFileChooser(uploadMsg);
            } else {
                // Non-image types reach the superclass through the three-argument overload with a
                // null capture value.
                openFileChooser(uploadMsg, acceptType, null);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Stores the single-Uri callback so onActivityResult, cancelUploadCallback or
            // onDestroy can answer it later.
            mUploadCallbackBelowL = uploadMsg;
            chooseImage();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if ("image/*".equals(fileChooserParams.getAcceptTypes()[0])) {
                mUploadCallbackAboveL = filePathCallback;
                chooseImage();
                return true;
            } else {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
        }

    }

    private void chooseImage() {
        JmBottomSheetDialog
                .Builder dialog = new JmBottomSheetDialog
                .Builder(this)
                .addItems(new String[]{"拍照", "从相册中获取"})
                .setItemClickListener((item, position) -> {
                    // Position 0 takes a photo and 1 picks from the album; any other position
                    // answers the pending upload callback with null.
                    switch (position) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            chooseAlbum();
                            break;
                        default:
                            cancelUploadCallback();
                    }
                });
        dialog.create().show();
    }

    private void chooseAlbum() {
        RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
        // The grant result goes to WebviewSelectImgListener with this activity; the disposable is
        // kept so onDestroy can cancel the subscription.
        caDisposable = rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new WebviewSelectImgListener(this));
    }

    private void takePhoto() {
        RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
        // Camera and storage are requested together; the disposable is kept for onDestroy like the
        // album request.
        tpDisposable = rxPermissions
                .request(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new WebviewCameraPermissionListener(this));
    }

    /**
     * 跳转到相机
     */
    public void intentCamera() {
        try {
            // The temp file is created before launching so the camera can write into it; its file
            // Uri is also kept in imageUri for updatePhotos.
            mTmpFile = FileUtils.createTmpFile(WebviewActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If creation threw or the file does not exist, only a toast appears and no camera is
        // started.
        if (mTmpFile != null && mTmpFile.exists()) {
            imageUri = Uri.fromFile(mTmpFile);
            Intent intent = IntentUtils.getCameraIntent(mTmpFile);
            startActivityForResult(intent, AppConfig.CAPTURE_CODE);
        } else {
            ToastUtils.showShort(R.string.mis_error_image_not_exist);
        }
    }

    public void intentSelectImg() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, AppConfig.IMAGE_CODE);
    }

    public void cancelUploadCallback() {
        // The single-Uri callback is checked first; whichever is pending receives null and is
        // cleared.
        if (mUploadCallbackBelowL != null) {
            mUploadCallbackBelowL.onReceiveValue(null);
            mUploadCallbackBelowL = null;
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }


    /**
     * Exposed to page script as nativeMethod by makeWebView; JavascriptInterface methods run off
     * the UI thread, so setTitle posts the view change to it.
     */
    public class JSInterFace {

        private JSInterFace() {
        }

        @JavascriptInterface
        public void setTitle(String txt) {
            // Empty or missing text is ignored and the current title stays.
            if (!StringUtils.isEmpty(txt)) {
                runOnUiThread(() -> title_txt.setText(txt));
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public CordovaWebView makeWebView() {
        // Called by Cordova's init before createViews; it looks the view up in the layout, so
        // onCreate's setContentView must already have run. Wide viewport with overview mode fits
        // pages to the screen width, and compatibility mode lets HTTPS pages load some HTTP
        // content.
        webView = findViewById(R.id.cordova_webview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.addJavascriptInterface(new JSInterFace(), "nativeMethod");
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // createViews casts this engine back to SystemWebViewEngine to build the custom clients.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }


    /**
     * 刷新图片
     */
    private void updatePhotos() {
        // Asks the media scanner to index imageUri, the camera file from intentCamera; for album
        // picks it still holds the last camera file, or null if the camera was never used.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The super call lets Cordova deliver results meant for its plugins before the upload
        // handling below.
        super.onActivityResult(requestCode, resultCode, intent);
        // Codes are compared as literals: 1 with RESULT_OK reads the picked Uri from the result
        // intent, 2 with RESULT_OK uses the camera temp file, and any other code or result answers
        // null; each branch checks the single-Uri callback first. Code 2 with no temp file answers
        // neither callback.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mUploadCallbackBelowL != null) {
                chooseBelow(resultCode, intent);
            }
            else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, intent);
            }

        } else if (requestCode == 2 && resultCode ==RESULT_OK) {
            if (mTmpFile != null) {
                if (mUploadCallbackBelowL != null) {
                    takeBelow(resultCode,mTmpFile);
                }else if (mUploadCallbackAboveL != null) {
                    takeAbove(resultCode,mTmpFile);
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
     * Sends the picked Uri as a one-element array; a result intent without data sends null, and no
     * intent at all falls back to imageUri; the callback is cleared in every case.
     */
    private void chooseAbove(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                }else {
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
     * The parameter shadows the static field of the same name; the caller passes that field, and
     * its file Uri is sent as a one-element array before the callback is cleared.
     */
    private void takeAbove(int resultCode, File mTmpFile) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (mTmpFile != null) {
                Uri result = Uri.fromFile(mTmpFile);
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                }else {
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
     * Single-Uri counterpart of chooseAbove for the older chooser callback, with the same
     * fallbacks and clearing.
     */
    private void chooseBelow(int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    mUploadCallbackBelowL.onReceiveValue(result);
                }else {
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
     * Single-Uri counterpart of takeAbove, sending the temp file's Uri and then clearing the
     * callback.
     */
    private void takeBelow(int resultCode, File mTmpFile) {
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (mTmpFile != null) {
                Uri result = Uri.fromFile(mTmpFile);
                if (result != null) {
                    mUploadCallbackBelowL.onReceiveValue(result);
                }else {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppendUserAgent is a Cordova preference appended to the web view's user agent, so it is
        // set before super.init builds the engine.
        preferences.set("AppendUserAgent", "sampleapp_samplesoft_1.4.2");
        // The layout must be set before super.init, because makeWebView finds the web view in it.
        setContentView(getContentViewId());
        super.init();
        // Injection follows init but precedes the url check and initView, which both read the
        // injected fields.
        ARouter.getInstance().inject(this);
        // Same secure-window rule as in shouldOverrideUrlLoading, applied to the launch url.
        if (url.contains("/localcfc-web")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (pushService != null) {
            pushService.onAppStart(WebviewActivity.this);
        }
        int statusBarColor = ContextCompat.getColor(this, R.color.jssdk_layout_top);
        // needTranslucent is true only when the top-bar color resource is exactly white.
        boolean needTranslucent = statusBarColor == Color.WHITE;
        BarUtils.setStatusBarColor(this, statusBarColor, needTranslucent);
        AndroidBug5497Workaround.assistActivity(this);
        initView();

    }

    @Override
    public void onDestroy() {
        // The permission subscriptions are disposed so their listeners stop receiving results for
        // this destroyed activity, then a still-pending upload callback is answered with null.
        super.onDestroy();
        if (tpDisposable != null) {
            tpDisposable.dispose();
        }
        if (caDisposable != null) {
            caDisposable.dispose();
        }
        if (mUploadCallbackBelowL != null) {
            mUploadCallbackBelowL.onReceiveValue(null);
            mUploadCallbackBelowL = null;
        }else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * A subclass can return another layout, which must still contain every id looked up in
     * makeWebView and initView.
     */
    public int getContentViewId() {
        return R.layout.jssdk_webview_new;
    }
}
