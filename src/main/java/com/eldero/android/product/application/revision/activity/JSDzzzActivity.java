/*
 * Hosts a licence web page in a bridge web view and exchanges JSON messages with it. onCreate
 * builds the views from intent extras, then asks for runtime permissions. Only a grant runs
 * initWebView, which sets up the page loader and loads the URL with a JSON parameter string. The
 * page then sends messages that BridgeListener.received dispatches by their "businesstype". User
 * verification (202) and picked images (203) are answered back through callSafe. rank, set by the
 * page, is shared state that decides whether the back button closes the screen or steps back in
 * the page.
 */
package com.eldero.android.product.application.revision.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import melvinix.com.github.lzyzsd.jsbridge.BridgeWebView;

import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.base.user.model.UserModel;
import com.fenvero.gnsmrzsdk.ht.htV2.JLWZ;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ph.a.SafeBridge;
import ph.a.loadPage;
import ph.b.SafeCoreListen;
import ph.c.BasePath;
import ph.c.ImgUtil;

public class JSDzzzActivity extends Activity  {

    private BridgeWebView webView;
    private TextView titleView;
    private ImageView closeButton;
    private UserInfoBean userEntity;
    public Handler handler;
    /**
     * Wraps the web view. init must succeed before loadUrlOfLicence is used.
     */
    private loadPage pageLoader = new loadPage();
    private String webUrl = "", userName = "", idCard = "", qrCodeInfo = "", orgId = "";
    private String ticket = "", userId = "", titleStr = "", fromSource = "";
    private Disposable disposable;
    /**
     * Parameters sent with the page load, filled in initWebView.
     */
    private JSONObject params = new JSONObject();
    /**
     * Last rank reported by the page in a "201" message. It starts at "1", so the back button
     * closes the screen until the page says otherwise.
     */
    private String rank = "1";
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_dzzz_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Sets a thread policy that permits everything, so StrictMode flags no thread-policy
        // violations for this thread from here on.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        initViews();
        // Runs after initViews because the permission callback uses the web view found there.
        requestPermissions();
    }

    /**
     * The extra keys must match those read in initViews. initViews calls getters on userinfo
     * directly, so it must not be null.
     */
    public static void start(Activity context, String murl, String ticket, String qrcodeinfo, String titlestr, String from, UserInfoBean userinfo){
        Intent intent = new Intent(context, JSDzzzActivity.class);
        intent.putExtra("webviewurl",murl);
        intent.putExtra("ticket",ticket);
        intent.putExtra("qrcodeinfo",qrcodeinfo);
        intent.putExtra("titlestr",titlestr);
        intent.putExtra("from", from);
        intent.putExtra("mUserEntity", userinfo);
        context.startActivity(intent);
    }

    private void initViews() {
        // Given to UserModel. Its handleMessage only defers to the default behaviour.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        userModel = new UserModel(this,handler);
        Intent intent = getIntent();
        userEntity = (UserInfoBean) intent.getSerializableExtra("mUserEntity");
        webUrl = intent.getStringExtra("webviewurl");
        qrCodeInfo = intent.getStringExtra("qrcodeinfo");
        ticket = intent.getStringExtra("ticket");
        titleStr = intent.getStringExtra("titlestr");
        fromSource = intent.getStringExtra("from");

        // Name and ID card feed verifyUser; cornumber becomes "uniscid" and uuid is used when the
        // token is updated.
        userName = userEntity.getName();
        idCard = userEntity.getCardid();
        orgId = userEntity.getCornumber();
        userId = userEntity.getUuid();

        webView = findViewById(R.id.webView);
        titleView = findViewById(R.id.webview_title);
        closeButton = findViewById(R.id.top_close_iv);
        titleView.setText(titleStr);
        closeButton.setOnClickListener( (v) -> finish());
        findViewById(R.id.top_refresh_iv).setOnClickListener((v) -> webView.reload());
        findViewById(R.id.top_back_iv).setOnClickListener( (v) -> {
            // Closes when a QR code was passed and rank is "2", or whenever rank is "1"; any other
            // rank steps the page back in its history.
            if (!TextUtils.isEmpty(qrCodeInfo) && ("2").equals(rank)) {
                finish();
            }
            if(("1").equals(rank)){
                finish();
            }else{
                webView.goBack();
            }
        });
    }

    private void requestPermissions() {
        // RxPermissions emits one combined boolean for the three permissions, true only when all
        // are granted. The web view is set up only in that case.
        disposable = new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        initWebView();
                    } else {
                        ToastUtils.showShort(R.string.refusing_authorization);
                    }
                });
    }

    private void initWebView() {
        // Fixes text at 100% whatever the system font scale, and fits wide pages to the screen in
        // a single column.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // init reports whether setup worked, and the result decides below whether anything is
        // loaded. The chrome client only watches page titles.
        boolean is = pageLoader.init(this, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Shows a toast when the title contains "error" in any case or "无法打开", e.g. a
                // title "Page Error" shows "page error".
                if (!TextUtils.isEmpty(title)) {
                    if (title.toLowerCase().contains("error") || title.toLowerCase().contains("无法打开")) {
                        ToastUtils.showShort(title.toLowerCase());
                    }
                }
            }
        },"1",new BridgeListener(),webView);
        try{
            params.put("syscode","YOUR_SYS_CODE");
            params.put("authcode","YOUR_AUTH_CODE");
            params.put("App_id","YOUR_APP_ID");
            params.put("token",ticket);
            params.put("sign","");
            params.put("version","1.0");
            params.put("faceReal","0");
            params.put("isBar","1");
            // An "authorize" launch sends an empty uniscid, and any other launch sends the
            // organisation number.
            if ("authorize".equals(fromSource)) {
                params.put("uniscid", "");
            } else {
                params.put("uniscid", orgId);
            }
            // A QR code switches the business type to "112" and adds it, e.g. qrcodeinfo "abc"
            // gives businesstype "112" and QRcode "abc". Without one it is "100".
            if(!TextUtils.isEmpty(qrCodeInfo)){
                params.put("businesstype","112");
                params.put("QRcode",qrCodeInfo);
            }else{
                params.put("businesstype","100");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        String param = params.toString();
        // Sets the loader's H5 address before any page is loaded.
        BasePath.H5IP = AppConstants.LICENCE_H5_IP;
        if(is){
            // An empty or missing URL falls back to the default licence URL.
            if(TextUtils.isEmpty(webUrl)){
                webUrl = AppConstants.LICENCE_URL;
            }

            // A "wct" launch loads the page with an empty parameter string instead of the JSON.
            if ("wct".equals(fromSource)) {
                pageLoader.loadUrlOfLicence(webUrl,"");
            } else {
                pageLoader.loadUrlOfLicence(webUrl,param);
            }
        }else {
            // init failed, so no page is loaded and only a toast is shown.
            ToastUtils.showShort("初始化失败Main");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is_return = false;
        // The back key is always consumed: it steps back in page history, or finishes when there
        // is none. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
            is_return = true;
        } else {
            is_return =  super.onKeyDown(keyCode, event);
        }
        return is_return;
    }

    private void verifyUser(String userName,String idCard){
        // Runs only when both name and ID card differ from "".
        if(!"".equals(userName) && !"".equals(idCard)){
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("name",userName);//姓名
                object.put("phone","");//手机号
                object.put("identity",idCard);//身份证号
                object.put("type","4");
                object.put("channelID", AppConstants.CHANNEL_ID);
                object.put("channelRgisterID",AppConstants.CHANNEL_REGISTER_ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback gets a result string: "0" is success. Either way a "202" reply carrying
            // the token goes back to the page, and on failure the result string is the errorCode,
            // e.g. result "3" gives errorCode "3".
            JLWZ.toUserInfo(JSDzzzActivity.this,object.toString(),userInfoResultListener -> {
                JSONObject checkRet = new JSONObject();
                if("0".equals(userInfoResultListener)){
                    ToastUtils.showShort("认证成功");
                    try {
                        checkRet.put("businesstype","202");
                        checkRet.put("errorCode","0");
                        checkRet.put("errorInfo","cg");
                        checkRet.put("token",ticket);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.showShort("认证失败");
                    try {
                        checkRet.put("businesstype","202");
                        checkRet.put("errorCode",""+ userInfoResultListener);
                        checkRet.put("errorInfo","失败");
                        checkRet.put("token",ticket);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A fresh listener is used only to send the reply through callSafe.
                BridgeListener bridgeListener = new BridgeListener();
                bridgeListener.callSafe(checkRet.toString());
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the permission subscription stops its callback from reaching initWebView after
        // the screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image request with data is answered. Other results are passed to the
        // default handling and ignored here.
        if (requestCode == SafeBridge.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            String imgBase64 = ImgUtil.getInstance().getImageBase64(this, data);

            // The picked image goes back to the page as a Base64 string in a "203" message.
            JSONObject openCard = new JSONObject();
            try {
                openCard.put("businesstype","203");
                openCard.put("errorCode","0");
                openCard.put("errorInfo","获取图片成功");
                openCard.put("imgBase64",imgBase64);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BridgeListener bridgeListener = new BridgeListener();
            bridgeListener.callSafe(openCard.toString());
        }
    }

    /**
     * Receives page messages and sends replies. callSafe only delegates to the base class.
     */
    class BridgeListener extends SafeCoreListen{
        @Override
        public void received(String data) {
            try {
                JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
                // getString throws if "businesstype" or another read key is missing. The catch
                // below logs it and the message is dropped.
                switch (json.getString("businesstype")) {
                    // "101" is accepted and ignored.
                    case "101":

                        break;
                    // Updates the title and remembers the rank for the back button. Rank "0"
                    // closes the screen at once.
                    case "201":
                        String title = json.getString("title");
                        rank = json.getString("rank");
                        titleView.setText(title);
                        if(("0").equals(rank)){
                            finish();
                        }
                        break;
                    case "202": //认证用户
                        // Starts verification with the name and ID card taken from the user entity
                        // at startup.
                        verifyUser(userName,idCard);
                        break;
                    // Only errorCode "0" stores the returned token for the user and closes the
                    // screen. Any other code leaves the screen open.
                    case "1121":
                        String erroCode = json.getString("errorCode");
                        String token = json.getString("token");
                        if("0".equals(erroCode)){
                            userModel.updateToken(userId,token);
                            finish();
                        }
                        break;
                  case "1126":
                        //授权结果返回
                        String errorCode = json.getString("errorCode");
                        if ("0".equals(errorCode)) {
                            // The authorisation result is posted as a LoginEvent and on RxBus, and the screen
                            // closes whatever the outcome.
                            EventBus.getDefault().post(new LoginEvent("authorize-success"));
                            RxBus.getInstace().post("authorize-success", null);
                        } else {
                            EventBus.getDefault().post(new LoginEvent("authorize-fail"));
                            RxBus.getInstace().post("authorize-fail", null);
                        }
                        finish();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void callSafe(String data) {
            super.callSafe(data);
        }
    }
}
