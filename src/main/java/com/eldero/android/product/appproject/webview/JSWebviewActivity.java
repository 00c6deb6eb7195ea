/*
 * Hosts a Cordova WebView screen configured from launch intent extras: page URL, title, back
 * behaviour, top-bar visibility and optional share data. onCreate sets engine preferences, builds
 * the WebView through makeWebView and createViews, and injects the user service; initView then
 * reads the extras, loads the page and wires the top-bar buttons. MyWebViewClient sends special
 * URLs to other apps and to login and authorization callbacks. isError, isFileLoad and reloadUrl
 * are shared by the error callback, the page-finished handler and the refresh button to decide
 * when the error overlay shows. MyWebChromeClient turns page camera and microphone requests into
 * runtime permissions.
 */
package com.eldero.android.product.appproject.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.appproject.user.activity.JSUserAuthActivity;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.utils.CommonUtils;
import com.eldero.android.service.UserService;

import com.eldero.android.complat.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class JSWebviewActivity extends CordovaActivity {
    /**
     * True while a navigation counts as a file download; errors reported during it do not mark the
     * page as failed.
     */
    private boolean isFileLoad = false;
    public static final String URL = "URL";
    private String url = "";
    public static final String TITLE = "TITLE";
    private String title = "";
    public static final String ISGOBACK = "ISGOBACK";
    /**
     * Back-behaviour code from the intent, read by the close and back buttons.
     */
    private String isgoback = "";
    public static final String TOP_TYOE = "TOP_TYOE";
    /**
     * "1" hides the top bar; any other value, including null, shows it.
     */
    private String topType = "";
    public static final String FROM = "FROM";

    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * User snapshot taken in initView; the authorization branch reads its token.
     */
    private UserInfoBean userInfoBean;

    public static final String HAS_SHARE = "HAS_SHARE";

    private boolean hasShare = false;

    public static final String SHARE_TITLE = "SHARE_TITLE";
    private String shareTitle = "";

    public static final String SHARE_TEXT = "SHARE_TEXT";
    private String shareText = "";

    public static final String SHARE_URL = "SHARE_URL";
    private String shareUrl = "";

    public static final String IMAGE_PATH = "IMAGE_PATH";
    private String imagePath = "";

    public static final String IMAGE_URL = "IMAGE_URL";
    private String imageUrl = "";

    private ImageView close_r1;
    private TextView title_txt;

    /**
     * Set by the error callback and cleared by the refresh button; onPageFinished shows or hides
     * the error overlay from it.
     */
    private boolean isError = false;
    private SystemWebView webView;
    private RelativeLayout errorRl;
    /**
     * URL of the last failed load, used by refresh instead of reload(); dropped once a different
     * URL finishes loading.
     */
    private String reloadUrl;

    private int from;

    /**
     * Kept as a field because the asynchronous ticket callback reads it after
     * shouldOverrideUrlLoading has returned.
     */
    private String jsonstr;

    /**
     * Class name of the home screen, opened by explicit component in the "101" back mode.
     */
    public String HOME_PACKAGE_URL = "com.eldero.android.product.appproject.main.Mainactivity";

    /**
     * Closes the screen and, for two specific page titles, posts an "isreal" event on the RxBus so
     * listeners elsewhere can react to the finished flow.
     */
    private void finished() {
        finish();
        if ("实名认证".equals(title) || "个人中心".equals(title)) {
            RxBus.getInstace().post("isreal", null);
        }
    }


    /**
     * Builds a share sheet from the share extras; a local image path wins, and the image URL is
     * used only when the path is null or empty.
     */
    private void onMenuShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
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
     * Launches without sharing: hasShare is false and every share string is empty.
     */
    public static void intentActivity(Activity from, String url, String title, String isgoback, String topType, int fromwher) {
        intentActivity(from, url, title, isgoback, topType, false, "", "", "", "", "", fromwher);
    }

    /**
     * Puts each argument under the public key constants that initView reads back, then starts this
     * activity from the caller.
     */
    public static void intentActivity(Activity from, String url, String title, String isgoback, String topType, boolean hasshare,
                                      String sharetitle, String sharetext, String shareurl, String imagepath, String imageurl, int fromwher) {
        Intent intent = new Intent();
        intent.setClass(from, JSWebviewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(ISGOBACK, isgoback);
        intent.putExtra(TOP_TYOE, topType);

        intent.putExtra(HAS_SHARE, hasshare);
        intent.putExtra(SHARE_TITLE, sharetitle);
        intent.putExtra(SHARE_TEXT, sharetext);
        intent.putExtra(SHARE_URL, shareurl);
        intent.putExtra(IMAGE_PATH, imagepath);
        intent.putExtra(IMAGE_URL, imageurl);

        intent.putExtra(FROM, fromwher);
        from.startActivity(intent);
    }

    /**
     * Replaces Cordova's default view creation; it needs the webView field assigned in makeWebView
     * and installs the custom URL client, chrome client and download listener on it.
     */
    @Override
    public void createViews() {
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new MyWebViewClient((SystemWebViewEngine) appView.getEngine()));
        webView.setWebChromeClient(new MyWebChromeClient((SystemWebViewEngine) appView.getEngine()));
        webView.setDownloadListener(new MyDownLoadListener());
    }

    private Handler handler;

    /**
     * Must run after ARouter injection and Cordova init, because it reads userService and loads
     * the URL through the Cordova view.
     */
    public void initView() {
        // Without the service userInfoBean stays null.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(URL);
            title = intent.getStringExtra(TITLE);
            isgoback = intent.getStringExtra(ISGOBACK);
            topType = intent.getStringExtra(TOP_TYOE);

            hasShare = intent.getBooleanExtra(HAS_SHARE, false);
            shareTitle = intent.getStringExtra(SHARE_TITLE);
            shareText = intent.getStringExtra(SHARE_TEXT);
            shareUrl = intent.getStringExtra(SHARE_URL);
            imagePath = intent.getStringExtra(IMAGE_PATH);
            imageUrl = intent.getStringExtra(IMAGE_URL);

            // A missing FROM extra defaults to 1.
            from = intent.getIntExtra(FROM, 1);
        }
        JLog.d("WebviewActivityurl===" + url);

        loadUrl(url);

        errorRl = findViewById(R.id.error_rl);
        // The error view is inflated with attachToRoot false and added explicitly; the WebView
        // callbacks toggle errorRl's visibility afterwards.
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview, errorRl, false);
        errorRl.addView(view);

        RelativeLayout top_rl = findViewById(R.id.top_rl);
        top_rl.setVisibility("1".equals(topType) ? View.GONE : View.VISIBLE);
        close_r1 = findViewById(R.id.top_close_iv);
        title_txt = findViewById(R.id.webview_title);
        title_txt.setText(title);
        ImageView share_r = findViewById(R.id.top_share_iv);
        // INVISIBLE keeps the share icon's layout space when sharing is off.
        share_r.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        close_r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode "101" closing starts the home activity by explicit component before
                // finishing; any other mode only finishes.
                if ("101".equals(isgoback)) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getPackageName(), HOME_PACKAGE_URL)); //包名、具体跳转的activity地址
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            }
        });

        findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isError lets the next onPageFinished hide the overlay unless a new
                // error arrives; a known failed URL is loaded again explicitly, otherwise the
                // current page is reloaded.
                isError = false;
                if (reloadUrl != null && !"".equals(reloadUrl)) {
                    webView.loadUrl(reloadUrl);
                } else {
                    webView.reload();
                }
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" closes at once; "101" steps back through history and, once history is empty,
                // opens the home activity and closes; any other value steps back or closes.
                if ("1".equals(isgoback)) {
                    finish();
                } else if ("101".equals(isgoback)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(), HOME_PACKAGE_URL)); //包名、具体跳转的activity地址
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
        share_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuShare();
            }
        });
    }

    /**
     * Cordova's init calls this, so the content view must already be set. It removes the named
     * JavaScript interfaces, fits wide pages to the screen, turns off password saving and allows
     * mixed content in compatibility mode, then wraps the view in an engine that reads
     * preferences.
     */
    @Override
    public CordovaWebView makeWebView() {
        webView = findViewById(R.id.cordova_webview);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        //  广泛视图
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so the engine built in makeWebView picks up the user-agent suffix.
        preferences.set("AppendUserAgent", "jszwfw_eldero_1.4.2");
        // The layout must exist before init, because makeWebView finds the WebView by id in it.
        setContentView(R.layout.jssdk_webview);
        super.init(); //初始化cordova的webview
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.f), true);
        // Fills userService, which initView reads.
        ARouter.getInstance().inject(this);
        // 页面地址要到initView才读入字段，这里直接从intent取
        Intent startIntent = getIntent();
        String startUrl = startIntent != null ? startIntent.getStringExtra(URL) : null;
        // Pages under this path get FLAG_SECURE, which blocks screenshots and hides the window in
        // recent-app previews; the same check runs again for in-page navigation.
        if (startUrl != null && startUrl.contains("/localcfc-web")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        initView();
    }

    /**
     * Acts only when an errorUrl preference is set and the failing URL is not that page itself; it
     * then shows or hides the overlay according to isError.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        String errorUrl = preferences.getString("errorUrl", null);
        if (errorUrl != null && !failingUrl.equals(errorUrl) && appView != null) {
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands every WebView download to an external browsable viewer; isFileLoad is raised first so
     * an error reported for that URL does not show the overlay.
     */
    public class MyDownLoadListener implements DownloadListener {
        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            isFileLoad = true;
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With the browsable category and no component or selector, only activities accepting
            // browsable links can handle it; a missing handler is only logged.
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //自定义WebViewClient,继承SystemWebViewClient
    public class MyWebViewClient extends SystemWebViewClient {

        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        /**
         * After each load it resets isFileLoad and drops reloadUrl when a different URL finished,
         * so a successful reload of the failed URL keeps it, then syncs the overlay with isError.
         * The close button shows only when there is history to go back through, and the page's own
         * title fills the bar when no title extra was passed.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isFileLoad = false;
            if (!TextUtils.equals(url, reloadUrl)) {
                reloadUrl = null;
            }
            if (isError) {
                errorRl.setVisibility(View.VISIBLE);
            } else {
                errorRl.setVisibility(View.GONE);
            }
            if (view == null) {
                return;
            }
            if (view.canGoBack()) {
                close_r1.setVisibility(View.VISIBLE);
            } else {
                close_r1.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(title)) {
                title_txt.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (isFileLoad) {
                isError = false;
            } else {
                reloadUrl = failingUrl;
                isError = true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Once set here the flag stays on for the rest of this screen; no shown code clears
            // it.
            if (url.contains("/localcfc-web")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            // Each navigation resets the file-load marker; the attachment branch raises it again.
            isFileLoad = false;
            if (url.contains("map=iosamap")) {
                // Takes the text after the last "address="; the marker is 8 characters, so for
                // ...&address=Main St skipping 8 leaves "Main St".
                String substring = url.substring(url.lastIndexOf("address="));
                String address = substring.substring(8);
                CommonUtils.openNewThird(JSWebviewActivity.this, address);
                return true;
            } else if (url.startsWith("androidamap://") || url.startsWith("amapuri://")) {
                // Map and payment schemes open only when the matching app package is installed;
                // otherwise a toast asks the user to install it, and either way the URL is
                // consumed.
                if (CommonUtils.isInstalled(JSWebviewActivity.this, "com.autonavi.minimap")) {
                    CommonUtils.openThird(JSWebviewActivity.this, url);
                } else {
                    ToastUtils.show("您未安装高德地图，请先安装");
                }
                return true;
            } else if (url.startsWith("baidumap://")) {
                if (CommonUtils.isInstalled(JSWebviewActivity.this, "com.baidu.BaiduMap")) {
                    CommonUtils.openThird(JSWebviewActivity.this, url);
                } else {
                    ToastUtils.show("您未安装百度地图，请先安装");
                }
                return true;
            } else if (url.contains("alipays:")) {
                if (CommonUtils.isInstalled(JSWebviewActivity.this, "com.eg.android.AlipayGphone")) {
                    try {
                        // Parsed as an intent URI and limited to browsable activities with no
                        // explicit component or selector.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("您未安装支付宝，请先安装");
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {//微信
                if (CommonUtils.isInstalled(JSWebviewActivity.this, "com.tencent.mm")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("您未安装微信，请先安装");
                }
                return true;
            } else if (url.contains("upwrp:")) {//云闪付
                if (CommonUtils.isInstalled(JSWebviewActivity.this, "com.unionpay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("您未安装云闪付，请先安装");
                }
                return true;
            } else if (url.endsWith(".xls")
                    || url.endsWith(".doc")
                    || url.endsWith(".ppt")
                    || url.endsWith(".pdf")
                    || url.endsWith(".xlsx")
                    || url.endsWith(".docx")
                    || url.endsWith(".pptx")
                    || url.endsWith(".rar")
                    || url.endsWith(".zip")) {
                // This list also includes .pdf; after confirmation the file opens in an external
                // ACTION_VIEW app, and isFileLoad keeps errors from this URL off the overlay.
                isFileLoad = true;
                new AlertDialog.Builder(JSWebviewActivity.this).setTitle("是否下载此附件？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Uri uri = Uri.parse(url);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            } else if (url.endsWith("jpg") || url.endsWith("png")) {
                //网页后缀图片不处理
                return false;
            } else if (url.endsWith("/back")) {
                // Closes without the RxBus event that finished() may post.
                finish();
                return true;
            } else if (url.contains("www.success.com")) {//登录成功回调地址
                // Login-success callback: closes through finished().
                finished();
                return true;
            } else if (url.contains("www.taizhoulogin.success")) {//登录成功回调地址
                // Returns the token or error message to the caller with result code 321. "token"
                // plus its '=' is 6 characters, so ...?token=abc123 yields "abc123"; "errormsg="
                // is 9, so errormsg=bad yields "bad". Everything after the value, including later
                // parameters, is kept.
                Intent intent = new Intent();
                if (url.contains("token")) {
                    String tj_token = url.substring(url.indexOf("token")).substring(6);
                    intent.putExtra("token", tj_token);
                } else if (url.contains("errormsg")) {
                    String tj_token = url.substring(url.indexOf("errormsg")).substring(9);
                    intent.putExtra("errormsg", tj_token);
                }
                setResult(321, intent);
                finished();
            } else if (url.contains("fail.html")) {
                if (url.contains("userinfo=")) {
                    // The text after "userinfo=" is an AES-encrypted JSON payload, decrypted with
                    // the configured app key.
                    String userinfo = url.split("userinfo=")[1];
                    try {
                        String no = "";
                        String name = "";
                        String phone = "";
                        JSONObject userinfoJson = new JSONObject(AesUtil.decrypt(userinfo, AppConfig.USERKEY));
                        // Only a payload with a non-null "no" stores name and identity number in
                        // the "tempuesrinfo" preferences and calls getRealAuth; every path,
                        // including a decrypt or parse failure, ends in finished().
                        if (!userinfoJson.isNull("no")) {
                            no = userinfoJson.optString("no", "");
                            if (!userinfoJson.isNull("name")) {
                                name = userinfoJson.optString("name", "");
                            }
                            if (!userinfoJson.isNull("phone")) {
                                phone = userinfoJson.optString("phone", "");
                            }
                            SPUtils.init("tempuesrinfo").put("name", name);
                            SPUtils.init("tempuesrinfo").put("identity", no);
                            new JSUserAuthActivity().getRealAuth();
                        }
                        finished();
                    } catch (Exception e) {
                        finished();
                        e.printStackTrace();
                    }
                }
            } else if (url.contains("authorization.html")) {//电子营业执照授权结果
                // The text after "jsonstr=" is kept, or an empty string when it is absent, and a
                // ticket is then requested with the current user's token.
                String[] jsonParts = url.split("jsonstr=");
                jsonstr = jsonParts.length > 1 ? jsonParts[1] : "";
                new UserBlf().requestpiaoju(userInfoBean.getToken(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The ticket stays empty unless retcode is "000000" and data parses as
                        // JSON; the licence screen opens even with an empty ticket, while a failed
                        // request only shows its message.
                        String ticket = "";
                        try {
                            if (result.optString("retcode").equals("000000")) {
                                String token = result.optString("data");
                                JSONObject userinfoJson = new JSONObject(token);
                                ticket = userinfoJson.optString("ticket", "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSDzzzActivity.start(JSWebviewActivity.this, "", ticket, jsonstr,
                                "电子营业执照", "ebl", userInfoBean);
                    }

                    @Override
                    public void onFail(int i, String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });
                return true;
            } else if (url.contains("goback=1")) {
                finished();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Grants page media requests only after the matching Android runtime permissions are granted.
     */
    public class MyWebChromeClient extends SystemWebChromeClient {
        private MyWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onPermissionRequest(final PermissionRequest request) {
            // A microphone request needs both audio-recording and audio-settings permissions, and
            // a camera request needs the camera permission; other resource types add nothing, so a
            // request made only of them is denied.
            ArrayList<String> neededPermissions = new ArrayList<>();
            for (int i = 0, len = request.getResources().length; i < len; i++) {
                String permission = request.getResources()[i];
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission)) {
                    neededPermissions.add(Manifest.permission.RECORD_AUDIO);
                    neededPermissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                    neededPermissions.add(Manifest.permission.CAMERA);
                }
            }
            RxPermissions rx = new RxPermissions(JSWebviewActivity.this);
            if (neededPermissions.size() > 0) {
                // RxPermissions emits true only when every listed permission is granted; then all
                // originally requested resources are granted, otherwise the whole request is
                // denied.
                rx.request(neededPermissions.toArray(new String[neededPermissions.size()])).subscribe(granted -> {
                    if (granted) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                });
            } else {
                request.deny();
            }
        }
    }
}
