/*
 * Hosts a Cordova web view that shows one page, described by Intent extras, under a custom top bar
 * with close, back, refresh and optional share buttons. The static start methods pack the page
 * address, title, back mode, bar mode and share data into extras, and initViews reads them back
 * under the same keys. The Cordova base class builds the web view through makeWebView and
 * createViews, and CustomWebViewClient then sends special URL schemes and file links to other
 * apps. The client and the refresh button share hasError and failedUrl, which decide when the
 * error layout shows and which address a refresh loads.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.util.MapAppHelper;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdk.intent.MyDownLoadListener;
import com.eldero.android.jssdklib.R;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebviewActivity extends CordovaActivity {

    private String pageUrl = "";
    private String pageTitle = "";
    /**
     * The back and close buttons compare this as a string, so null and any unlisted value take the
     * default path: go back in web history, otherwise finish.
     */
    private String goBackType = ""; //0：web页面返回；1：返回才上个页面；101：返回首页
    /**
     * Only the exact string "1" hides the bar; empty, null or any other value leaves it visible.
     */
    private String topType = ""; //0：显示顶部导航栏，1：隐藏
    private boolean hasShare = false; //是个展示分享按钮
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl = ""; //分享链接
    private String imagePath = ""; //分享图标本地路径
    private String imageUrl = ""; //分享图标链接

    private RelativeLayout errorLayout;
    private ImageView closeView; //关闭按钮
    private TextView titleView; //标题
    /**
     * Set in onReceivedError and cleared to null in onPageStarted.
     */
    private String failedUrl; //出错的连接
    /**
     * Set true by onReceivedError, cleared by onPageStarted and the refresh button, and read by
     * onPageFinished to show or hide errorLayout.
     */
    private boolean hasError = false;
    /**
     * Used with the app's own package name to build the explicit Intent that the "101" back mode
     * opens.
     */
    public String tabActivityName = "com.eldero.android.product.application.revision.activity.JSTabActivity";  //用来跳转到应用首页的页面

    private SystemWebView webView;
    /**
     * Opens the page with sharing off and every share field set to an empty string.
     */
    public static void start(Activity activity, String pageUrl, String pageTitle, String goBackType, String topType){
        start(activity, pageUrl, pageTitle, goBackType,topType,false,"","","","","");
    }

    /**
     * The extra keys written here, including the spelling "TOP_TYOE", must match the ones
     * initViews reads, or the values arrive as null or false.
     */
    public static void start(Activity activity, String pageUrl, String pageTitle, String goBackType, String topType,
                             boolean hasShare,String shareTitle,String shareText,String shareUrl,String imagePath,String imageUrl){
        Intent intent = new Intent();
        intent.setClass(activity, WebviewActivity.class);
        intent.putExtra("URL",pageUrl);
        intent.putExtra("TITLE",pageTitle);
        intent.putExtra("ISGOBACK",goBackType);
        intent.putExtra("TOP_TYOE",topType);
        intent.putExtra("HAS_SHARE",hasShare);
        intent.putExtra("SHARE_TITLE",shareTitle);
        intent.putExtra("SHARE_TEXT",shareText);
        intent.putExtra("SHARE_URL",shareUrl);
        intent.putExtra("IMAGE_PATH",imagePath);
        intent.putExtra("IMAGE_URL",imageUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init so the engine built in makeWebView gets this user agent suffix from the
        // shared preferences.
        preferences.set("AppendUserAgent", AppConfig.USER_AGENT);
        // The layout must be in place before init, because makeWebView looks up
        // R.id.cordova_webview in it.
        setContentView(R.layout.jssdk_webview);
        super.init();
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.f));
        // Runs after init so the webView field set in makeWebView is ready for the button
        // handlers.
        initViews();
    }

    public void initViews(){

        Intent intent = getIntent();
        // When there is no Intent, every field keeps its empty default; a missing extra still
        // makes a String field null.
        if(intent != null){
            pageUrl = intent.getStringExtra("URL");
            pageTitle = intent.getStringExtra("TITLE");
            goBackType = intent.getStringExtra("ISGOBACK");
            topType = intent.getStringExtra("TOP_TYOE");
            hasShare = intent.getBooleanExtra("HAS_SHARE",false);
            shareTitle = intent.getStringExtra("SHARE_TITLE");
            shareText = intent.getStringExtra("SHARE_TEXT");
            shareUrl = intent.getStringExtra("SHARE_URL");
            imagePath = intent.getStringExtra("IMAGE_PATH");
            imageUrl = intent.getStringExtra("IMAGE_URL");
        }
        JLog.b("WebviewActivityurl===" + pageUrl);

        loadUrl(pageUrl);




        errorLayout = (RelativeLayout) findViewById(R.id.error_rl);
        // Inflated with attachToRoot false and added by hand, so errorLayout holds the error view
        // as its child.
        View view = LayoutInflater.from(this).inflate(R.layout.jssdk_webview_errorview,
                errorLayout,false);
        errorLayout.addView(view);
        RelativeLayout top_rl = (RelativeLayout) findViewById(R.id.top_rl);
        top_rl.setVisibility("1".equals(topType)?View.GONE:View.VISIBLE);
         closeView = (ImageView) findViewById(R.id.top_close_iv); //关闭按钮
        titleView = (TextView) findViewById(R.id.webview_title); //标题
        titleView.setText(pageTitle); //设置标题
        ImageView shareView = (ImageView) findViewById(R.id.top_share_iv); //分享按钮
        // INVISIBLE keeps the button's space in the bar, so the title does not shift when sharing
        // is off.
        shareView.setVisibility(hasShare ? View.VISIBLE : View.INVISIBLE);

        //关闭按钮和返回按钮点击事件
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode "101" closing opens the home activity first and then finishes; every
                // other mode just finishes.
                if("101".equals(goBackType)){
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName(getPackageName(),tabActivityName);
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
                // Cleared here so a later onPageFinished hides the error layout unless the new
                // load fails again.
                hasError = false;
               // failedUrl is set on error and cleared when the next page starts, so refresh
               // loads that address only while it is the latest failed load.
               if(failedUrl == null || "".equals(failedUrl)){
                   webView.reload();
               }else{
                   webView.loadUrl(failedUrl);
               }
            }
        });
        findViewById(R.id.top_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with mode "101" and an empty history, back opens the home activity,
                // while in the default mode the same case only finishes.
                if("1".equals(goBackType)){ //如果是1，直接返回
                    finish();
                }else if("101".equals(goBackType)){  //如果是101，返回webview的上个页面，没有的话直接跳转到首页
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else{
                        Intent intent = new Intent();
                        ComponentName componentName = new ComponentName(getPackageName(),tabActivityName);
                        intent.setComponent(componentName);
                        startActivity(intent);
                        finish();
                    }
                }else{
                    if(webView.canGoBack()){
                        webView.goBack();
                    }else{
                        finish();
                    }
                }
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }




    /**
     * 展示分享页面
     */
    private void showShareDialog(){
        // Share data comes from the fields set in initViews; a null field is passed to OnekeyShare
        // as it is.
        OnekeyShare oks = new OnekeyShare();

        // title标题
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(shareText);
        // 有本地图片路径时用本地图片，否则用图片链接
        if(imagePath == null || "".equals(imagePath)){
            oks.setImageUrl(imageUrl);
        }else{
            oks.setImagePath(imagePath);
        }
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.setSilent(false);
        oks.show(this);
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Cordova's init calls this, so the view must already exist in the layout set in onCreate.
        webView = (SystemWebView)findViewById(R.id.cordova_webview);
        // Removing these names keeps page scripts from reaching any object the platform registered
        // under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSavePassword(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http content in compatibility mode; the mode setting exists
            // only from Lollipop up.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The engine reads preferences here, which is where the user agent set in onCreate takes
        // effect.
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView, preferences));
    }

    @Override
    protected void createViews() {
        // Replaces the base version, which would set the web view as the whole content view and
        // drop the inflated layout with the top bar.
        appView.getView().requestFocusFromTouch();
        // Installed after the engine exists so that the custom client still forwards to
        // SystemWebViewClient's handling.
        webView.setWebViewClient(new CustomWebViewClient((SystemWebViewEngine)appView.getEngine()));
        // 下载事件
        webView.setDownloadListener(new MyDownLoadListener(this));
    }

    private class CustomWebViewClient extends SystemWebViewClient {

        CustomWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the URL was handled here and must not be loaded in
            // the page.
            boolean flag = true;

            // A map scheme is handed off only when its app is installed; otherwise it reaches the
            // default branch at the end.
            if(url.startsWith("androidamap://")&&MapAppHelper.isAppInstalled(WebviewActivity.this, "com.autonavi.minimap")){
                MapAppHelper.openUrl(WebviewActivity.this,url);
            }else if(url.startsWith("baidumap://")&&MapAppHelper.isAppInstalled(WebviewActivity.this, "com.baidu.BaiduMap")){
                MapAppHelper.openUrl(WebviewActivity.this,url);
            }else if(url.contains("alipays:")){
                try {
                    // URI_INTENT_SCHEME parses an intent-style URI; clearing component and
                    // selector and adding BROWSABLE leave action, data and category to pick the
                    // target app.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(url.startsWith("weixin://wap/pay?")){
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url =  Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(url.endsWith(".xls")||url.endsWith(".doc")||url.endsWith(".ppt")
                    ||url.endsWith(".pdf")||url.endsWith(".xlsx")||url.endsWith(".docx")
                    ||url.endsWith(".pptx")||url.endsWith(".rar")||url.endsWith(".zip")){ //下载文件
                // The method returns true at once, before the user answers, and "OK" opens the URL
                // with ACTION_VIEW outside the WebView.
                AlertDialog.Builder builder = new AlertDialog.Builder(WebviewActivity.this).setTitle("是否下载此附件？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加肯定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加否定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }else if(url.endsWith("jpg")||url.endsWith("png")){  //图片交给webview加载
                flag = false;
            }else if(url.endsWith("/back")){  //返回该页面的上一个activity
                // A page can close this activity by navigating to any URL ending in "/back"; the
                // URL itself is not loaded.
                finish();
            }else{
                // Every other URL gets Cordova's default decision, which may load it in the
                // WebView or hand it to another app.
                flag = super.shouldOverrideUrlLoading(view, url);
            }
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load starts clean, so an error from an earlier page does not carry over
            // into this one.
            hasError = false;
            failedUrl = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The error view is shown only once loading ends, which lets onReceivedError set
            // hasError beforehand.
            if(hasError){
                errorLayout.setVisibility(View.VISIBLE);
            }else{
                errorLayout.setVisibility(View.GONE);
            }


        if (view != null) {
            // Close is only needed when back would move within web history rather than leave the
            // activity.
            if (view.canGoBack()) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.INVISIBLE);
            }
            // A title passed by the caller is kept; only a null or empty one is replaced by the
            // page's own title.
            if (TextUtils.isEmpty(pageTitle)) {
                titleView.setText(view.getTitle());
            }
        }
    }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        // Kept so the refresh button can retry this exact address, since the WebView may by then
        // show a different page.
        failedUrl = failingUrl;
        hasError = true;
    }
    }
}
