/*
 * Hosts a Cordova web page inside a screen with an optional top bar, and sends the page's
 * navigations to native actions. A caller opens it through start or startWithShare, which pack the
 * page URL, title, back behaviour, bar visibility and share data as intent extras. initViews reads
 * the same keys, loads the URL and wires the close, refresh, back and share buttons.
 * CordovaActivity.init calls makeWebView and createViews, which bind the layout's SystemWebView
 * and install PageWebClient. PageWebClient intercepts URLs by scheme, file suffix or marker text,
 * and shares hasError, refreshUrl and jsonStr with the buttons and with the handler given to
 * UserModel.
 */
package com.eldero.android.product.application.version.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.JLog;
import com.fenghj.android.utilslibrary.SpHelper;
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.util.MapAppHelper;
import com.eldero.android.common.AppConfig;
import com.eldero.android.common.CacheCleaner;
import com.eldero.android.jssdklib.intent.WebDownloadListener;
import com.eldero.android.product.constant.AppConstants;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.model.entity.UserInfo;
import com.eldero.android.product.application.revision.activity.JSDzzzActivity;
import com.eldero.android.product.application.revision.activity.JSFouthAuthActivity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.UrlParamCodec;
import com.tencent.android.tpush.XGPushManager;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JSWebviewActivity extends CordovaActivity {

    private String url="";
    private String title="";
    /**
     * goBackFlag picks the back and close behaviour: "1" finishes at once, "101" falls back to the
     * tab activity, and any other value walks the web history.
     */
    private String goBackFlag="";
    /**
     * A value of "1" hides the top bar; any other value, null included, shows it.
     */
    private String topType="";

    private boolean hasShare=false;//是否分享
    private String shareTitle="";//标题
    private String shareText="";//文本
    private String shareUrl="";//链接
    /**
     * When imagePath is non-empty, share() uses it in preference to imageUrl.
     */
    private String imagePath="";
    private String imageUrl="";
    private RelativeLayout errorLayout;
    /**
     * Set by onReceivedError and cleared only by the refresh button; onPageFinished reads it to
     * show or hide errorLayout.
     */
    private boolean hasError=false;

    private SystemWebView webView;
    private UserModel userModel;
    private UserInfo userInfo;
    /**
     * Read from the FROM extra and defaults to 1; the value 2 makes the success callback log the
     * user out and clear local data.
     */
    private int fromType;
    private ImageView closeButton;
    /**
     * Started by name through a ComponentName when goBackFlag is "101" and the screen is left.
     */
    public String tabActivityClassName="com.eldero.android.product.application.revision.activity.JSTabActivity";
    private TextView titleView;
    /**
     * URL of the last failed load; once set, the refresh button loads it instead of reloading the
     * current page.
     */
    private String refreshUrl;
    private Handler handler;
    /**
     * Text taken from an authorization.html callback and passed to JSDzzzActivity when the handler
     * receives message 520.
     */
    private String jsonStr;

    /**
     * Opens the page with sharing turned off and every share field empty.
     */
    public static void start(Activity activity, String url, String title, String isGoBack, String topType, int fromType){
        startWithShare(activity,url,title,isGoBack,topType,false,"","","","","",fromType);
    }

    /**
     * The extra keys here, including the spelling "TOP_TYOE", must match the keys read back in
     * initViews.
     */
    public static void startWithShare(Activity activity, String url, String title, String isGoBack, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath,String imageUrl,int fromType){
        Intent intent=new Intent();
        intent.setClass(activity,JSWebviewActivity.class);
        intent.putExtra("URL",url);
        intent.putExtra("TITLE",title);
        intent.putExtra("ISGOBACK",isGoBack);
        intent.putExtra("TOP_TYOE",topType);
        intent.putExtra("HAS_SHARE",hasShare);
        intent.putExtra("SHARE_TITLE",shareTitle);
        intent.putExtra("SHARE_TEXT",shareText);
        intent.putExtra("SHARE_URL",shareUrl);
        intent.putExtra("IMAGE_PATH",imagePath);
        intent.putExtra("IMAGE_URL",imageUrl);
        intent.putExtra("FROM",fromType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference must be set before init(), because init builds the web view engine from
        // these preferences.
        preferences.set("AppendUserAgent", AppConfig.APPEND_USER_AGENT);
        // The layout must be in place before init(), since init calls makeWebView, which looks up
        // R.id.cordova_webview in it.
        setContentView(R.layout.jssdk_webview);
        super.init();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.f));

        // Runs after init, so webView and appView already exist when loadUrl and the button
        // listeners use them.
        initViews();
    }

    public void initViews(){
        // Message 520 opens JSDzzzActivity with jsonStr, so the authorization.html callback must
        // have stored that value first.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 520:// 电子证照实名认证成功
                        String typeName = (String) msg.obj;
                        JSDzzzActivity.start(JSWebviewActivity.this, "", typeName, jsonStr, "电子营业执照", "ebl", userInfo);
                        break;

                }
            }
        };

        userModel = new UserModel(this,handler);
        userInfo = userModel.getUserInfo();
        Intent intent=getIntent();
        // Without an intent the fields keep their empty-string defaults; with one, a missing
        // string extra becomes null.
        if (intent!=null){
            url=intent.getStringExtra("URL");
            title=intent.getStringExtra("TITLE");
            goBackFlag=intent.getStringExtra("ISGOBACK");
            topType=intent.getStringExtra("TOP_TYOE");

            hasShare=intent.getBooleanExtra("HAS_SHARE",false);
            shareTitle=intent.getStringExtra("SHARE_TITLE");
            shareText=intent.getStringExtra("SHARE_TEXT");
            shareUrl=intent.getStringExtra("SHARE_URL");
            imagePath=intent.getStringExtra("IMAGE_PATH");
            imageUrl=intent.getStringExtra("IMAGE_URL");

            fromType=intent.getIntExtra("FROM",1);
        }

        JLog.log("WebviewActivityurl==="+url);

        loadUrl(url);

        errorLayout =findViewById(R.id.error_rl);
        // The error view is inflated into errorLayout once; onPageFinished later sets its
        // visibility from hasError.
        View view= LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview,errorLayout,false);
        errorLayout.addView(view);

        RelativeLayout topout=(RelativeLayout)findViewById(R.id.top_rl);
        if("1".equals(topType)){
            topout.setVisibility(View.GONE);
        }else{
            topout.setVisibility(View.VISIBLE);
        }

        closeButton=findViewById(R.id.top_close_iv);
        titleView = findViewById(R.id.webview_title);
        titleView.setText(title);
        ImageView shareView=(ImageView)findViewById(R.id.top_share_iv);
        // INVISIBLE keeps the icon's space in the bar when sharing is off.
        shareView.setVisibility(hasShare?View.VISIBLE:View.INVISIBLE);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "101" the close button always returns to the tab activity; every other flag
                // just finishes.
                if("101".equals(goBackFlag)){
                    Intent intent=new Intent();
                    ComponentName componentName = new ComponentName(getPackageName(), tabActivityClassName);
                    intent.setComponent(componentName);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });


        findViewById(R.id.top_refresh_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared first so that the next onPageFinished hides the error
                // overlay if the retry succeeds.
                hasError=false;
                // refreshUrl stays null until a load fails, so before any error this is a plain
                // reload.
                if(refreshUrl==null||"".equals(refreshUrl)){
                    webView.reload();
                }else{
                    webView.loadUrl(refreshUrl);
                }
            }
        });

        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, goBackFlag "0" with two pages of history goes back one page, and on
                // the first page it finishes.
                if("1".equals(goBackFlag)){
                    finish();
                }else if("101".equals(goBackFlag)){
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else{
                        Intent intent=new Intent();
                        ComponentName componentName = new ComponentName(getPackageName(), tabActivityClassName);
                        intent.setComponent(componentName);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else {
                        finish();
                    }
                }
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

    }

    /**
     * Passes the share fields from the intent to OnekeyShare; shareUrl serves as both the title
     * link and the content link.
     */
    private void share(){
        OnekeyShare share=new OnekeyShare();
        share.setTitle(shareTitle);
        share.setTitleUrl(shareUrl);
        share.setText(shareText);
        // A local image path takes priority; imageUrl is used only when the path is null or empty.
        if(imagePath!=null&&!"".equals(imagePath)){
            share.setImagePath(imagePath);
        }else{
            share.setImageUrl(imageUrl);
        }
        share.setUrl(shareUrl);
        share.setSilent(false);
        share.show(this);

    }

    @Override
    protected CordovaWebView makeWebView() {
        // Called from init(); it binds the layout's SystemWebView so that PageWebClient and the
        // buttons can use it, then wraps it in a Cordova engine.
        webView = (SystemWebView)findViewById(R.id.cordova_webview);
        //删除存在漏洞的接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        // Mixed content mode is only available from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The engine shares this activity's preferences, which already hold AppendUserAgent.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    protected void createViews() {
        // Runs inside init() after makeWebView and replaces the engine's default client with
        // PageWebClient, so the URL routing below applies.
        appView.getView().requestFocusFromTouch();
        webView.setWebViewClient(new PageWebClient((SystemWebViewEngine)appView.getEngine()));
        webView.setDownloadListener(new WebDownloadListener(this));
    }



    /**
     * Handled cases return true so the WebView does not load the URL itself. Image URLs return
     * false so they load normally. The taizhoulogin and fail.html branches, and any URL that
     * matches nothing, defer to SystemWebViewClient.
     */
    private class PageWebClient extends SystemWebViewClient {

        PageWebClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A map scheme goes to its app only if that app is installed; otherwise the URL falls
            // through to the checks below.
            if(url.startsWith("androidamap://") && MapAppHelper.isAppInstalled(JSWebviewActivity.this,"com.autonavi.minimap")){
                MapAppHelper.openUrl(JSWebviewActivity.this, url);
            }else if(url.startsWith("baidumap://") && MapAppHelper.isAppInstalled(JSWebviewActivity.this,"com.baidu.BaiduMap")){
                MapAppHelper.openUrl(JSWebviewActivity.this, url);
            }else if(url.contains("alipays:")){
                try {
                    // The URL is parsed as an intent URI, and its component and selector are
                    // cleared, so it resolves only through the browsable category and its own
                    // action and data.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (url.startsWith("weixin://wap/pay?")){

                try{
                    Intent intent=new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri=Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if(url.endsWith(".xls")||url.endsWith(".doc")||
                    url.endsWith(".ppt")||url.endsWith(".pdf")||
                    url.endsWith(".xlsx")||url.endsWith(".docx")||
                    url.endsWith(".pptx")||url.endsWith(".rar")||
                    url.endsWith(".zip")){

                // Document and archive links open only after the user confirms; ACTION_VIEW then
                // passes the URL to whichever app handles it.
                new AlertDialog.Builder(JSWebviewActivity.this)
                        .setMessage("是否下载此附件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                            }
                        })
                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }else if(url.endsWith("jpg")||url.endsWith("png")){
                // Returning false lets the WebView load the image itself.
                return false;
            }else if(url.endsWith("/back")){
                // A URL ending in /back closes the screen without posting any event.
                finish();
            }else if(url.contains("www.success.com")){//认证后的回调
                // With fromType 2 the session is torn down before closing: the push tag is
                // removed, the user is logged out and deleted, and caches are cleared. userInfo
                // may be null, so each use is guarded.
                if(fromType==2){
                    if(userInfo!=null&&!TextUtils.isEmpty(userInfo.getPushTag())){
                        XGPushManager.deleteTag(JSWebviewActivity.this, userInfo.getPushTag());
                    }
                    userModel.logout();
                    if(userInfo!=null){
                        userModel.deleteUser(userInfo.getUserId());
                    }
                    CacheCleaner.clear();
                }
                finishAndNotify();
            }else if(url.contains("www.taizhoulogin.success")){//用于统一用户体系实名登录
                Intent intent = new Intent();
                // The value starts six characters after "token", which skips the name and one
                // separator. For example, ".../success?token=abc" gives "abc"; errormsg skips nine
                // characters the same way.
                if(url.contains("token")) {
                    int i = url.indexOf("token");
                    String token = url.substring(i).substring(6);
                    intent.putExtra("token", token);
                } else if(url.contains("errormsg")){
                    int i = url.indexOf("errormsg");
                    String token = url.substring(i).substring(9);
                    intent.putExtra("errormsg", token);
                }
                // Result code 321 returns whichever extra was set to the caller, and the screen
                // closes before the parent client's answer is returned.
                setResult(321,intent);
                finishAndNotify();
                return super.shouldOverrideUrlLoading(view, url);
            }else if(url.contains("fail.html")){
                //认证失败回调返回的身份信息，主动提交实名信息
                if(url.contains("userinfo=")){
                    // Takes the text after the first "userinfo=" up to any next one; for example,
                    // "x/fail.html?userinfo=ABC" gives "ABC", which is decrypted with USERINFO_KEY
                    // and parsed as JSON.
                    String uss[] = url.split("userinfo=");
                    String userinfo = uss[1];
                    try {
                        String decodestr = UrlParamCodec.decrypt(userinfo,AppConstants.USERINFO_KEY);
                        JSONObject json = new JSONObject(decodestr);
                        // Storing and submitting happen only when "no" is present. Name and phone
                        // default to empty strings, and the screen closes whether or not decoding
                        // succeeds.
                        if(!json.isNull("no")){
                            String no = json.optString("no", "");
                            String name = "" ;
                            String phone = "";
                            if(!json.isNull("name")){
                                name = json.optString("name", "");
                            }
                            if(!json.isNull("phone")){
                                phone = json.optString("phone", "");
                            }
                            // Name and identity are saved in the "tempuesrinfo" preferences before
                            // they are submitted through a new JSFouthAuthActivity instance.
                            SpHelper.getInstance("tempuesrinfo").put("name",(Object) name);
                            SpHelper.getInstance("tempuesrinfo").put("identity",(Object) no);
                            new JSFouthAuthActivity().submitAuth(name,no);
                            //主动调用四要素认证接口
                        }
                        finishAndNotify();
                    }catch (Exception e){
                        finishAndNotify();
                        e.printStackTrace();
                    }

                }
                // If the URL has no "userinfo=", the screen stays open and the parent client
                // decides what happens.
                return super.shouldOverrideUrlLoading(view, url);
            }else if(url.contains("authorization.html")){
                //电子证照授权回调信息
                String json[] = url.split("jsonstr=");
                // The text after "jsonstr=" is kept for the handler's 520 case; requestDzzzAuth
                // reads the real name, ID card and phone from userInfo.
                jsonStr = json[1];
                userModel.requestDzzzAuth(userInfo.getRealName(),userInfo.getIdCard(),userInfo.getPhone());
            }else if(url.contains("goback=1")){

                finishAndNotify();

            }else{
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        /**
         * Runs after every page load to bring the native bar and the error overlay in line with
         * the page.
         */
        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // hasError, set by onReceivedError during this load, decides whether the overlay
            // shows.
            if (hasError){
                errorLayout.setVisibility(View.VISIBLE);
            }else{
                errorLayout.setVisibility(View.GONE);
            }
            if (view != null) {
                // The close button appears only once there is web history to leave.
                if (view.canGoBack()){
                    closeButton.setVisibility(View.VISIBLE);
                }else {
                    closeButton.setVisibility(View.INVISIBLE);
                }
                // An empty or null intent title is replaced by the page's own title after each
                // load.
                if (TextUtils.isEmpty(title)){
                    titleView.setText(view.getTitle());
                }
            }

        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            refreshUrl=failingUrl;
            hasError=true;
        }
    }

    /**
     * 关闭页面，实名认证或个人中心页面关闭时发送通知
     */
    private void finishAndNotify(){
        finish();
        // Titles are compared exactly, so a page opened with any other title, null included,
        // closes without an event.
        if("实名认证".equals(title) || "个人中心".equals(title)){
            EventBus.getDefault().post(new LoginEvent("isreal"));
        }
    }
}
