/*
 * Runs the sign-in screen, offering password login in a personal mode ("1") and an enterprise mode
 * ("2"), Alipay authorization, and token login from another app through a deep link or an activity
 * result. Clicks are dispatched by view id in onClick, which starts requests on userModel.
 * userModel is built in initPresenter with the activity's handler, so its results come back as
 * Messages in handleMessage. On success, handleMessage stores the device code, posts a LoginEvent
 * and finishes. loginType is set by the tab clicks and later picks the login call and the register
 * and forgot-password URLs. loadWebId is read from preferences in initData and passed into the
 * Alipay and scheme logins and into the personal register link.
 */
package com.eldero.android.product.application.revision.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.view.LoadingDialog;
import com.eldero.android.product.view.alipay.PayResult;
import com.eldero.android.product.view.alipay.sign.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.js_revision_login_activity)
public class JSRevisionLoginActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener
{
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    /**
     * Its login calls finish asynchronously by posting Messages to the handler given in
     * initPresenter; until initPresenter runs, every login path here would hit a null reference.
     */
    private UserModel userModel;
    /**
     * Read from preferences in initData, with "" when the key is absent; it is appended only to
     * the personal register URL and forwarded to loginByAlipay and loginByScheme.
     */
    private String loadWebId = "";
    @ViewInject(R.id.ll_gr_login)
    private LinearLayout personalLoginLayout;
    @ViewInject(R.id.ll_fr_login)
    private LinearLayout enterpriseLoginLayout;
    @ViewInject(R.id.txt_gr_login)
    private TextView personalLoginText;
    @ViewInject(R.id.txt_fr_login)
    private TextView enterpriseLoginText;
    @ViewInject(R.id.line_gr_login)
    private View personalLine;
    @ViewInject(R.id.line_fr_login)
    private View enterpriseLine;
    /**
     * "1" selects the personal flow and "2" the enterprise flow; only the tab clicks change it,
     * and the login, register and forgot-password branches all read it.
     */
    private String loginType = "1";
    @ViewInject(R.id.user_name)
    public EditText userNameInput;
    @ViewInject(R.id.user_password)
    public EditText passwordInput;
    @ViewInject(R.id.user_to_login)
    public Button loginButton;
    @ViewInject(R.id.tv_register)
    public TextView registerText;
    @ViewInject(R.id.wj_password)
    public TextView forgotPasswordText;
    @ViewInject(R.id.gs_user)
    public TextView gsUserText;
    @ViewInject(R.id.rl_other)
    private RelativeLayout otherLoginLayout;
    @ViewInject(R.id.ll_ali)
    private LinearLayout aliLayout;
    @ViewInject(R.id.ll_mynj)
    private LinearLayout mynjLayout;
    /**
     * Created at the end of initView; each login request shows it first, and the error and success
     * branches of handleMessage dismiss it.
     */
    private LoadingDialog progressDialog;
    private UserInfo userInfo;
    public PrefsUtil storage;
    @ViewInject(R.id.img_load_more)
    public ImageView toggleImage;
    @ViewInject(R.id.more_and_more)
    public LinearLayout moreLayout;
    @ViewInject(R.id.rl_login_top)
    public RelativeLayout loginTopLayout;
    /**
     * Shown only while the extra panel is expanded; tapping it goes through the same toggle branch
     * as toggleImage, so it collapses the panel.
     */
    @ViewInject(R.id.cover)
    public View coverView;

    /**
     * Trimmed snapshots of the two inputs, taken at the moment the login button is handled.
     */
    public String userName;
    public String passwordValue;

    /**
     * Uses a plain startActivity, so the RESULT_OK values this activity sets are not delivered
     * back to the caller.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,JSRevisionLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The stored value is cast to String, so a non-String value saved under this key would
        // throw here.
        loadWebId = (String) PrefsUtil.get("loadWebId", "");
    }

    @Override
    public void initView() {
        super.initView();

        // The back arrow reports RESULT_OK before closing, the same code the successful login
        // paths set.
        topBar.setOnLeftClickListener(() -> {
            setResult(RESULT_OK);
            finish();
        });

        // All of these views share onClick, which tells them apart by view id.
        personalLoginLayout.setOnClickListener(this);
        enterpriseLoginLayout.setOnClickListener(this);
        aliLayout.setOnClickListener(this);
        mynjLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        toggleImage.setOnClickListener(this);
        coverView.setOnClickListener(this);
        gsUserText.setOnClickListener(this);

        userNameInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                try
                {
                    String str = editable.toString();
                    String tempString = "";
                    // When the field has just been emptied, the start index is -1, substring
                    // throws, and the catch below swallows it, so clearing the field is left
                    // alone.
                    tempString = str.substring(str.length() - 1, str.length());
                    String regEx1 = "[0-9]*";
                    String regEx2 = "";
                    String regEx3 = "";
                    Pattern p1 = Pattern.compile(regEx1);
                    Pattern p2 = Pattern.compile(regEx2);
                    Pattern p3 = Pattern.compile(regEx3);
                    Matcher m1 = p1.matcher(tempString);
                    Matcher m2 = p2.matcher(tempString);

                    Matcher m3 = p3.matcher(tempString);
                    if (!(m1.matches() || m2.matches() || m3.matches()))
                    {
                        // Deleting inside afterTextChanged fires this watcher again, so the
                        // character that is now last gets the same test in turn.
                        editable.delete(str.length() - 1, str.length());
                    }
                } catch (Exception e)
                {
                }

            }
        });

        progressDialog = new LoadingDialog(this);

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // UserModel receives the handler whose messages are dispatched to handleMessage below;
        // that is the only way its results reach this screen.
        userModel = new UserModel(this, handler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Error path: the message object is turned into text with + "" (a null becomes
            // "null"), and the dialog is closed so the user can retry.
            case 162:
                ToastUtils.show(msg.obj + "");
                progressDialog.dismiss();
                break;

            // Branches 160 and 161 differ only in the LoginEvent tag. If getUserInfo returns null,
            // the dialog is still dismissed but the screen stays open and nothing is stored.
            case 160:

                userInfo = userModel.getUserInfo();
                if (userInfo != null) {
                    storage.put("devicecode", userInfo.getDeviceCode());
                    ToastUtils.show("");
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new LoginEvent("jislogin"));
                    finish();
                }
                progressDialog.dismiss();
                break;

            case 161:

                userInfo = userModel.getUserInfo();
                if (userInfo != null) {
                    storage.put("devicecode", userInfo.getDeviceCode());
                    ToastUtils.show("");
                    setResult(RESULT_OK);
                    EventBus.getDefault().post(new LoginEvent("frjislogin"));
                    finish();
                }
                progressDialog.dismiss();
                break;

            // Both this case and 1315 expect a token String in msg.obj. They show the dialog and
            // call loginByToken, whose outcome arrives later through another handleMessage case.
            case 600:
                progressDialog.setMessage("");
                progressDialog.show();
                String alipayToken = (String) msg.obj;
                userModel.loginByToken(alipayToken);

                break;

            case 1315:

                progressDialog.setMessage("");
                progressDialog.show();
                userModel.loginByToken((String) msg.obj);

                break;

            // Posted by the authorization thread started in onClick. The token is forwarded only
            // when both the status is "9000" and the result code is "200"; any other outcome is
            // dropped silently, with no toast.
            case 37: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj, true);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(payResult.getResultCode(), "200")) {
                    userModel.loginByAlipay(payResult.getToken(), "", loadWebId);
                }
            }
            break;

            default:

                // The cast expects msg.obj to be a String or null, and only non-empty text is
                // shown.
                String msgstr = (String) msg.obj;
                if(!StringUtils.isEmpty(msgstr)){
                    ToastUtils.show(msgstr);
                }
                break;
        }

    }


    @Override
    public void onClick(View view) {
        // Keyboards are hidden before the double-click check, so even a dropped tap closes them.
        ClickUtils.hideKeyboard(userNameInput, this);
        ClickUtils.hideKeyboard(passwordInput, this);
        if(ClickUtils.isFastDoubleClick()){
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.ll_ali:

                // The auth string is the query built from the parameter map, then "&", then the
                // signature of that same map.
                final Map<String, String> authInfoMap = SignUtils.createParams("", "", "");
                final String info = SignUtils.buildQuery(authInfoMap) + "&" + SignUtils.sign(authInfoMap, "");
                // authV2 blocks until the Alipay flow returns, so it runs on a separate thread.
                // The result map is handed back to the handler as message 37 for handleMessage.
                Runnable authRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(JSRevisionLoginActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(info, true);
                        Message msg = new Message();
                        msg.what = 37;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                authThread.start();
                break;

            // Personal tab: highlights its label and underline and shows the register,
            // forgot-password, extra-user and other-login controls.
            case R.id.ll_gr_login:

                loginType = "1";
                personalLoginText.setTextColor(getResources().getColor(R.color.js_main_color));
                personalLine.setVisibility(View.VISIBLE);
                enterpriseLoginText.setTextColor(getResources().getColor(R.color.qjd_color));
                enterpriseLine.setVisibility(View.INVISIBLE);
                registerText.setVisibility(View.VISIBLE);
                gsUserText.setVisibility(View.VISIBLE);
                forgotPasswordText.setVisibility(View.VISIBLE);
                otherLoginLayout.setVisibility(View.VISIBLE);
                userNameInput.setHint("请输入用户名/手机号/身份证");

                break;

            // Enterprise tab: register and forgot-password become GONE and free their space, while
            // the other two become INVISIBLE and keep their space in the layout.
            case R.id.ll_fr_login:

                loginType = "2";
                personalLoginText.setTextColor(getResources().getColor(R.color.qjd_color));
                personalLine.setVisibility(View.INVISIBLE);
                enterpriseLoginText.setTextColor(getResources().getColor(R.color.js_main_color));
                enterpriseLine.setVisibility(View.VISIBLE);
                registerText.setVisibility(View.GONE);
                forgotPasswordText.setVisibility(View.GONE);
                gsUserText.setVisibility(View.INVISIBLE);
                otherLoginLayout.setVisibility(View.INVISIBLE);
                userNameInput.setHint("请输入用户名");

                break;

            case R.id.user_to_login:

                userName = userNameInput.getText().toString().trim();
                passwordValue = passwordInput.getText().toString().trim();
                // The account name is checked before the password, so an empty name gives its
                // toast even when the password is also empty.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show("请输入您的账户名");
                } else if (TextUtils.isEmpty(passwordValue)) {
                    ToastUtils.show("");
                } else {
                    progressDialog.setMessage("");
                    progressDialog.show();
                    // Any loginType other than "1" goes to the enterprise call; the reply is
                    // handled in handleMessage.
                    if ("1".equals(loginType)) {
                        userModel.loginPersonal(userName, passwordValue);
                    } else {
                        userModel.loginEnterprise(userName, passwordValue);
                    }

                }

                break;

            case R.id.tv_register:
                // Only the personal URL gets loadWebId appended; the enterprise URL is used as is.
                JSWebviewActivity.intentActivity(JSRevisionLoginActivity.this, "1".equals(loginType) ? AppConstants.personalRegisterUrl + loadWebId : AppConstants.enterpriseRegisterUrl,
                        "","","",1);
                break;

            case R.id.wj_password:
                JSWebviewActivity.intentActivity(JSRevisionLoginActivity.this, "1".equals(loginType) ? AppConstants.personalForgotPasswordUrl : AppConstants.enterpriseForgotPasswordUrl,
                        "","","",1);
                break;

            case R.id.gs_user:
                JSWebviewActivity.intentActivity(JSRevisionLoginActivity.this, AppConstants.gsUserUrl,
                        "","","",1);
                break;

            case R.id.ll_mynj:

                // When the package is installed, it opens a VIEW intent whose URL carries the
                // AES-encrypted, URL-encoded id. Otherwise it shows a toast and tries a market:
                // link first.
                if(isAppInstalled("com.hoperun.intelligenceportal")){
                    String tId = "";
                    try {
                        tId = URLEncoder.encode("", "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String url = "" + AesUtil.encrypt(tId, "");
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(myIntent);
                }else{
                    ToastUtils.show("未安装我的南京");
                    Uri uri = Uri.parse("market://details?id=com.hoperun.intelligenceportal");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity is checked before each start so that a device with no market
                    // app, and then no handler for the web store URL, simply opens nothing instead
                    // of throwing.
                    if (it.resolveActivity(getPackageManager()) != null) {
                        startActivity(it);
                    } else {
                        Uri.Builder builder = new Uri.Builder();
                        Uri downloadurl = builder.scheme("https").authority("play.google.com")
                                .path("store/apps/details").appendQueryParameter("id", "com.hoperun.intelligenceportal").build();
                        it.setData(downloadurl);
                        if (it.resolveActivity(getPackageManager()) != null) {
                            startActivity(it);
                        }
                    }
                }

                break;

            case R.id.img_load_more:
            case R.id.cover:

                // Expanding scales the top layout to 80% over 500 ms, pivoting on the horizontal
                // screen center at its top edge (1080 px wide gives a pivot at x=540). fillAfter
                // keeps the shrunken size, and collapsing runs the reverse scale.
                if (moreLayout.getVisibility() == View.GONE) {
                    moreLayout.setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                            ScreenUtils.getScreenWidth() / 2, 0);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setFillAfter(true);
                    loginTopLayout.startAnimation(scaleAnimation);
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                            ScreenUtils.getScreenWidth() / 2, 0);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setFillAfter(true);
                    loginTopLayout.startAnimation(scaleAnimation);
                    coverView.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent!=null){
            String tokenstr = "";
            if(intent.getData()!=null){
                tokenstr = intent.getData().toString();
            }
            String scheme = intent.getScheme();
            if(!StringUtils.isEmpty(scheme) && scheme.equals("")){
                tokenstr = tokenstr.substring(11);
                String decrypt = "";
                try {
                    decrypt = URLDecoder.decode(AesUtil.decrypt(tokenstr,""),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // If decoding threw, decrypt stays "" and no login starts. Note that loginByScheme
                // receives the stripped but still encrypted string, not the decrypted text.
                if(decrypt.length()>35){
                    userModel.loginByScheme(tokenstr,loadWebId);
                }
            }else{
                ToastUtils.show("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true unless getPackageInfo throws NameNotFoundException, so any other failure would
     * propagate instead of yielding false.
     */
    public boolean isAppInstalled(String paramString) {
        boolean result = true;
        PackageManager localPackageManager = this.getPackageManager();

        try {
            localPackageManager.getPackageInfo(paramString, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair of request code 123 and result code 321 is handled. A non-empty token wins
        // over errormsg, and with neither extra present nothing happens.
        if(requestCode == 123 && resultCode == 321){

            String errorMsg = data.getStringExtra("errormsg");
            String token = data.getStringExtra("token");
            if(!StringUtils.isEmpty(token)){
                progressDialog.setMessage("");
                progressDialog.show();
                userModel.loginByToken(token);
            }else{
                if(!StringUtils.isEmpty(errorMsg)){
                    ToastUtils.show(errorMsg);
                }

            }

        }

    }

}
