/*
 * Runs an email sign-up form that validates four fields as the user types, then registers through
 * UserModel and, on success, logs straight in with the same email and password. UserModel replies
 * arrive on this activity's Handler. A what of 111 answers the register call and, if it succeeded,
 * triggers the login. The login's what 222 reply saves the user and sets UserModel.loggedIn, then
 * opens the optional target activity and finishes this screen along with any open
 * UserPhoneRegisterOne and UserCommonLogin. onCreate fixes the setup order: intent extras, views,
 * handler, then the UserModel and watchers, since the model is built with the handler.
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

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 常规注册界面
 */
@ContentView(R.layout.user_common_register)
public class UserCommonRegister extends BaseActivity {

    // 顶部
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrowImg;
    @ViewInject(R.id.top_title_txt)
    private TextView titleTxt;

    // 注册输入框
    @ViewInject(R.id.user_register_email)
    private EditTextWithDelete emailInput;
    @ViewInject(R.id.user_register_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_register_confirm_password)
    private EditTextWithDelete confirmPasswordInput;
    @ViewInject(R.id.user_register_nickname)
    private EditTextWithDelete nicknameInput;

    // 提交按钮
    @ViewInject(R.id.user_register_submit)
    private Button submitButton;

    private UserModel userModel;

    private String targetName;
    private Bundle targetBundle;

    public Handler handler;

    public ProgressDialog progressDialog;

    /**
     * Filled from the inputs at submit time and kept, because the handler reuses email and
     * password for the follow-up login.
     */
    private String email = "";
    private String password = "";
    private String nickname = "";
    private String confirmPassword = "";

    /**
     * Submit is enabled only when all four flags are true; each watcher updates its own flag and
     * then re-evaluates all four.
     */
    private boolean emailFilled = false;
    private boolean passwordValid = false;
    private boolean nicknameValid = false;
    private boolean confirmValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Intent extras are read first so targetName and targetBundle are set before anything
        // forwards them.
        loadIntentParams();

        setupViews();

        // The handler must exist before initListeners runs, because that method passes it into the
        // UserModel constructor.
        initHandler();

        initListeners();

    }

    @Override
    public void loadIntentParams() {

        try {
            Intent intent = getIntent();
            if (intent != null) {
                targetName = intent.getStringExtra("tragetName");
                targetBundle = intent.getBundleExtra("tragetBundle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));

        titleTxt.setText(R.string.user_register_title);
        titleTxt.setVisibility(View.VISIBLE);

        backArrowImg.setVisibility(View.VISIBLE);

    }

    @SuppressLint("HandlerLeak")
    public void initHandler() {

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // A register reply; a null bundle returns without touching the dialog.
                if (msg.what == 111) {

                    Bundle bundle = (Bundle) msg.obj;

                    if (null == bundle) {
                        return;
                    }

                    String result = bundle.getString("result");
                    String message = bundle.getString("message");

                    // On success the dialog stays up and the login call continues the flow; its
                    // reply comes back as what 222.
                    if ("true".equals(result)) {

                        userModel.login(email, password, "1");

                    } else {
                        // Failure ends the flow here, so the dialog is dismissed and any non-empty
                        // server message is toasted.
                        progressDialog.dismiss();

                        if (message != null && !"".equals(message)) {
                            ToastUtils.showShort(message);
                        }
                    }

                } else if (msg.what == 222) {

                    progressDialog.dismiss();

                    Bundle bundle = (Bundle) msg.obj;
                    String result = bundle.getString("result");
                    String message = bundle.getString("message");
                    UserInfo userInfo = new UserInfo();

                    userInfo = (UserInfo) bundle
                            .getSerializable("userInfoEntity");

                    // Success is the exact string true; on any other result only a non-empty
                    // message is shown, so a successful login shows no toast.
                    if ("true".equals(result)) {

                        userModel.saveUserInfo(userInfo);
                        // 设置登录标志
                        UserModel.loggedIn = true;

                        // Starts the target within this app's package with the forwarded bundle,
                        // as the login screen does.
                        if (targetName != null && !"".equals(targetName)) {
                            Intent intent = new Intent();
                            ComponentName componetName = new ComponentName(
                                    getPackageName(),
                                    new String(targetName));
                            intent.setComponent(componetName);
                            intent.putExtra("tragetBundle", targetBundle);
                            startActivity(intent);
                        }

                        UserCommonRegister.this.finish();
                        // Finishing the phone-register and login screens after this one removes
                        // the whole sign-in flow from the back stack once the user is logged in.
                        if (UserPhoneRegisterOne.instance != null) {
                            UserPhoneRegisterOne.instance.finish();
                        }
                        // 销毁登录页
                        if (UserCommonLogin.instance != null) {
                            UserCommonLogin.instance.finish();
                        }

                    } else if (message != null && !"".equals(message)) {
                        ToastUtils.showShort(message);
                    }

                } else {
                    // Any other what value just closes the dialog.
                    progressDialog.dismiss();
                }
            }
        };
    }

    public void initListeners() {

        // Built here, after initHandler, so its replies reach the handler above.
        userModel = new UserModel(this, handler);

        emailInput.addTextChangedListener(emailWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        nicknameInput.addTextChangedListener(nicknameWatcher);
        confirmPasswordInput.addTextChangedListener(confirmPasswordWatcher);

    }

    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();

            if (length > 0) {
                emailFilled = true;
            } else {
                emailFilled = false;
            }
            if (emailFilled && passwordValid && nicknameValid
                    && confirmValid) { // 都符合条件
                submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                submitButton.setEnabled(true);
            } else {
                submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                submitButton.setEnabled(false);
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
            int length = s.length();

            // Six characters is the minimum: e.g. 5 keeps submit disabled and 6 passes.
            if (length >= 6) {
                passwordValid = true;
            } else {
                passwordValid = false;
            }
            if (emailFilled && passwordValid && nicknameValid
                    && confirmValid) { // 都符合条件
                submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                submitButton.setEnabled(true);
            } else {
                submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                submitButton.setEnabled(false);
            }
        }
    };

    public TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            // 昵称需要限制在4-14个字符之间
            if (length >= 4 && length <= 14) {
                // Both bounds are inclusive: 4 and 14 pass, 3 and 15 fail.
                nicknameValid = true;
            } else {
                nicknameValid = false;
            }
            if (emailFilled && passwordValid && nicknameValid
                    && confirmValid) { // 都符合条件
                submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                submitButton.setEnabled(true);
            } else {
                submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                submitButton.setEnabled(false);
            }
        }
    };

    public TextWatcher confirmPasswordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            // The confirmation only needs text here; whether it equals the password is checked on
            // submit.
            if (length > 0) {
                confirmValid = true;
            } else {
                confirmValid = false;
            }
            if (emailFilled && passwordValid && nicknameValid
                    && confirmValid) { // 都符合条件
                submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                submitButton.setEnabled(true);
            } else {
                submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                submitButton.setEnabled(false);
            }
        }
    };

    // 返回事件
    @Event(R.id.top_back_rl)
    private void top_back_rlClick(View view) {
        // Back simply leaves the screen; unlike the login screen, the soft keyboard is not hidden
        // first.
        onBackPressed();
    }

    // 点击提交- 本地邮箱注册
    @Event(R.id.user_register_submit)
    private void user_register_submitClick(View view) {

        // Taps that ClickUtils reports as a fast double click are dropped, so register is not sent
        // twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        email = emailInput.getText().toString();
        password = passwordInput.getText().toString();
        nickname = nicknameInput.getText().toString();
        confirmPassword = confirmPasswordInput.getText().toString();

        // Format and matching passwords are checked here rather than in the watchers; either
        // failure toasts and returns before the dialog is shown.
        if (!isValidEmail(email)) {
            ToastUtils.showShort("邮箱格式不正确");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort("两次输入的密码不一样");
            return;
        }
        progressDialog.show();

        // The email fills both the login id and the email field of the request.
        UserInfo registerEntity = new UserInfo();
        registerEntity.setType("0");
        registerEntity.setLoginId(email);
        registerEntity.setPassword(password);
        registerEntity.setNickName(nickname);
        registerEntity.setEmail(email);

        // The reply arrives as what 111 in the handler, which dismisses the dialog on failure or
        // continues into login.
        userModel.register(registerEntity);
    }

    public boolean isValidEmail(String email) {
        String expr = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(expr);
        Matcher m = p.matcher(email);
        // matches() requires the whole string to fit the pattern, not just a substring.
        return m.matches();
    }

}
