/*
 * Shows an email-and-password login screen that enables the login button only while both fields
 * hold text, and sends the credentials through a UserModel built around this activity's Handler.
 * Replies come back as Handler messages. On a successful reply the user info is saved and
 * UserModel.loggedIn is set. If the launching intent named a target activity, that activity is
 * then started with the passed-through bundle, and this screen finishes. The target name and
 * bundle are also forwarded to the register and password-reset screens, and the static instance
 * lets other screens finish this one.
 */
package com.eldero.android.product.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 常规登录界面
 */
@ContentView(R.layout.user_common_login)
public class UserCommonLogin extends BaseActivity {

    // 顶部
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrowImg;
    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;

    // 邮箱输入框
    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountInput;

    // 密码输入框
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordInput;

    // 登录按钮
    @ViewInject(R.id.user_login_btn)
    private Button loginButton;

    /**
     * Created in setupListeners with this activity and the handler; both the login call and
     * saveUserInfo go through it.
     */
    private UserModel userModel;

    /**
     * Class name of the activity to open after a successful login, read from the tragetName extra;
     * null or empty means this screen only finishes.
     */
    private String targetName;
    /**
     * Extras handed on unchanged, under the tragetBundle key, to the target, register and
     * password-reset screens.
     */
    private Bundle targetBundle;

    public Handler handler;

    public ProgressDialog progressDialog;

    /**
     * 用户信息
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * Both flags start false and are set by the two watchers; the login button is enabled only
     * while both are true.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;

    /**
     * Most recently resumed login screen, kept so the register screen can finish it after a
     * successful sign-up; null once it is destroyed.
     */
    public static UserCommonLogin instance = null;

    @Override
    protected void onResume() {
        // Set on resume rather than on create, so the reference follows whichever login screen was
        // last in front.
        instance = this;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so destroying an older screen does not wipe the
        // reference a newer one set.
        if (instance == this) {
            instance = null;
        }
        // Drops pending replies so handleMessage does not run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadIntentParams() {

        // Missing extras leave targetName and targetBundle null; any exception while reading the
        // intent is printed and otherwise ignored.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                targetName = intent.getStringExtra("tragetName");
                targetBundle = intent.getBundleExtra("tragetBundle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.loadIntentParams();
    }

    @Override
    public void initViews() {

        // The dialog is shown in user_login_btnClick and dismissed at the start of every message
        // the handler receives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        backArrowImg.setVisibility(View.VISIBLE);

        titleTxt.setText(R.string.user_login_title);
        titleTxt.setVisibility(View.VISIBLE);

        super.initViews();
    }

    @Override
    public void initData() {

        // The handler must exist before setupListeners runs, because UserModel is built with it.
        // Swapping these two calls would hand UserModel a null handler.
        initHandler();
        setupListeners();

        super.initData();
    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // 关闭进度框
                progressDialog.dismiss();

                // Only messages with what 222 are acted on; their obj is a Bundle carrying result,
                // message and userInfoEntity.
                if (msg.what == 222) {
                    Bundle bundle = (Bundle) msg.obj;

                    String result = bundle.getString("result");
                    String message = bundle.getString("message");

                    // userInfo is replaced from the reply before result is checked, so it holds
                    // whatever the last reply carried.
                    userInfo = (UserInfo) bundle
                            .getSerializable("userInfoEntity");

                    // A non-empty server message is toasted whether or not the login succeeded.
                    if (message != null && !"".equals(message)) {
                        ToastUtils.showShort(message);
                    }

                    // Success is the exact string true; null or any other value leaves the user on
                    // this screen.
                    if ("true".equals(result)) {

                        userModel.saveUserInfo(userInfo);
                        // 设置登录标志
                        UserModel.loggedIn = true;
                        new ClickUtils();
                        ClickUtils.hideSoftInput(UserCommonLogin.this);

                        // The target class is resolved inside this app's own package, and the
                        // saved bundle travels with it under the same tragetBundle key.
                        if (targetName != null && !"".equals(targetName)) {
                            Intent intent = new Intent();
                            ComponentName componetName = new ComponentName(
                                    getPackageName(),
                                    new String(targetName));
                            intent.setComponent(componetName);
                            intent.putExtra("tragetBundle", targetBundle);
                            startActivity(intent);
                        }

                        // Finishing after starting the target keeps the login screen out of the
                        // back stack.
                        UserCommonLogin.this.finish();
                    }

                }

            }

        };

    }

    private void setupListeners() {

        userModel = new UserModel(this, handler);

        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

    }

    public TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The combined state is recomputed on every edit; e.g. clearing the account while the
            // password is filled sets accountFilled false and disables the button.
            int length = s.length();
            if (length > 0) {
                accountFilled = true;
            } else {
                accountFilled = false;
            }

            if (accountFilled && passwordFilled) { // 都符合条件
                loginButton.setBackgroundResource(R.drawable.general_btn_selector);
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                loginButton.setEnabled(false);
            }
        }
    };

    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the account watcher: any non-empty password counts, and no length rule
            // applies here.
            int length = s.length();
            if (length > 0) {
                passwordFilled = true;
            } else {
                passwordFilled = false;
            }

            if (accountFilled && passwordFilled) { // 都符合条件
                loginButton.setBackgroundResource(R.drawable.general_btn_selector);
                loginButton.setEnabled(true);
            } else {
                loginButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                loginButton.setEnabled(false);
            }
        }
    };

    // 返回按钮点击事件
    @Event(R.id.top_back_rl)
    private void top_back_rlClick(View v) {
        new ClickUtils();
        ClickUtils.hideSoftInput(UserCommonLogin.this);
        onBackPressed();
    }

    // 登录按钮点击事件
    @Event(R.id.user_login_btn)
    private void user_login_btnClick(View v) {

        String loginid = accountInput.getText().toString();
        String pwd = passwordInput.getText().toString();
        // Only the account format is checked here; a bad address shows a toast without opening the
        // dialog or calling UserModel, and a good one gets its reply later in the handler.
        if (!StringUtils.isEmail(loginid)) {
            ToastUtils.showShortRes(R.string.user_email_error);
        } else {
            progressDialog.show();
            userModel.login(loginid, pwd, "0");
        }

    }

    // 注册按钮点击事件
    @Event(R.id.user_register_btn)
    private void user_register_btnClick(View v) {
        Intent intent = new Intent(UserCommonLogin.this,
                UserCommonRegister.class);
        // Passes the target on so the registration flow can also land on the requested screen.
        intent.putExtra("tragetName", targetName);
        intent.putExtra("tragetBundle", targetBundle);
        startActivity(intent);
    }

    @Event(R.id.user_updatepass_txt)
    private void user_updatepass_txtClick(View v) {
        String loginid = accountInput.getText().toString();
        // Emptiness is checked before format so an empty account gets its own message rather than
        // the format error.
        if (StringUtils.isEmpty((CharSequence) loginid)) {
            ToastUtils.showShort("邮箱账号不能为空！");
        } else if (!StringUtils.isEmail(loginid)) {
            ToastUtils.showShort(getString(R.string.user_email_error));
        } else {
            Intent intent = new Intent(UserCommonLogin.this,
                    UserCommonUpdatePass.class);
            intent.putExtra("tragetName", targetName);
            intent.putExtra("tragetBundle", targetBundle);
            // The validated account is sent as the loginid extra alongside the two target extras.
            intent.putExtra("loginid", loginid);
            startActivity(intent);
        }
    }

}
