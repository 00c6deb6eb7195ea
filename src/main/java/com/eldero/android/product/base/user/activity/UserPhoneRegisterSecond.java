/*
 * Serves as the second sign-up step: the user enters the received verification code and a password
 * twice, then the screen registers the account and at once logs in with the same phone and
 * password. Three text watchers enable submit only when the code has six characters and both
 * password fields are non-empty; equality of the two passwords is checked only on submit. One
 * handler serves three message codes in sequence. A registration result triggers login, and a
 * login result saves the user, sets the global logged-in flag, opens any destination, and closes
 * this screen and the earlier login and sign-up screens through their static instances. A
 * 60-second countdown starts on entry and after each successful resend; it drives the resend
 * button's label and re-enables the button when it ends.
 */
package com.eldero.android.product.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_register_writepass)
public class UserPhoneRegisterSecond extends BaseActivity {

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrow;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.user_register_code)
    private EditTextWithDelete codeInput;
    @ViewInject(R.id.user_register_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_register_confirm_password)
    private EditTextWithDelete confirmInput;
    @ViewInject(R.id.sendcode_btn)
    private Button sendCodeButton;
    @ViewInject(R.id.user_register_submit)
    private Button submitButton;
    private String phone;
    /**
     * These three are captured from the fields on submit. password is kept so the
     * registration-success branch can log in with it.
     */
    private String code;
    private String password;
    private String confirmPassword;
    private String targetName;
    public Handler handler;
    private UserModel userModel;
    public ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this screen. onDestroy cancels and nulls it,
     * and the handler checks for null before restarting it.
     */
    public static SendCodeTimer countDownTimer;
    /**
     * All three start false and every watcher combines them; submit is enabled only when all three
     * are true.
     */
    private boolean codeValid;
    private boolean passwordValid;
    private boolean confirmValid;

    public UserPhoneRegisterSecond() {
        this.phone = "";
        this.code = "";
        this.password = "";
        this.confirmPassword = "";
        this.codeValid = false;
        this.passwordValid = false;
        this.confirmValid = false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readIntentExtras();
        this.setupViews();
        this.initHandler();
        this.initListeners();
    }

    @Override
    public void readIntentExtras() {
        try {
            final Intent intent = this.getIntent();
            if (intent != null) {
                // Only phone and tragetName are read here; the tragetBundle extra sent by
                // UserPhoneRegisterOne is not read.
                this.phone = intent.getStringExtra("phone");
                this.targetName = intent.getStringExtra("tragetName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.please_wait));
        this.titleText.setText(R.string.user_login_title);
        this.titleText.setVisibility(View.VISIBLE);
        this.backArrow.setVisibility(View.VISIBLE);
    }

    @SuppressLint({ "HandlerLeak" })
    public void initHandler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                // 111: registration result, 333: verification code result, 222: login result
                if (msg.what == 111) {
                    // On success the dialog is not dismissed in this branch, because the follow-up
                    // login keeps the wait going; it is dismissed when the login result arrives.
                    final Bundle bundle = (Bundle)msg.obj;
                    if (bundle != null) {
                        final String result = bundle.getString("result");
                        final String message = bundle.getString("message");
                        if ("true".equals(result)) {
                            // Registration success chains straight into login, using the phone
                            // from the intent and the password captured on submit, so the next
                            // expected message is the login result.
                            UserPhoneRegisterSecond.this.userModel.login(UserPhoneRegisterSecond.this.phone, UserPhoneRegisterSecond.this.password, "1");
                        } else {
                            UserPhoneRegisterSecond.this.progressDialog.dismiss();
                            if (message != null && !"".equals(message)) {
                                ToastUtils.show(message);
                            }
                        }
                    }
                }
                else if (msg.what == 333) {
                    final String result = (String)msg.obj;
                    UserPhoneRegisterSecond.this.progressDialog.dismiss();
                    if ("true".equals(result)) {
                        // After a successful resend the button's text colour and background
                        // change, it is disabled, and the countdown starts again from 60 seconds.
                        UserPhoneRegisterSecond.this.sendCodeButton.setTextColor(Color.parseColor("#C8CED4"));
                        UserPhoneRegisterSecond.this.sendCodeButton.setEnabled(false);
                        UserPhoneRegisterSecond.this.sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
                        if (UserPhoneRegisterSecond.countDownTimer != null) {
                            UserPhoneRegisterSecond.countDownTimer.start();
                        }
                    }
                    else {
                        // On failure the button is re-enabled at once, so the user can retry
                        // without waiting for the countdown.
                        UserPhoneRegisterSecond.this.sendCodeButton.setEnabled(true);
                        ToastUtils.show(UserPhoneRegisterSecond.this.getString(R.string.user_gain_code_fail));
                    }
                }
                else if (msg.what == 222) {
                    // Ends the wait that began on submit and continued through registration.
                    UserPhoneRegisterSecond.this.progressDialog.dismiss();
                    final Bundle bundle = (Bundle)msg.obj;
                    final String result = bundle.getString("result");
                    final String message = bundle.getString("message");
                    // Read before the result check, but used only on the success path.
                    UserInfo userInfo = (UserInfo)bundle.getSerializable("userInfoEntity");
                    if ("true".equals(result)) {
                        UserPhoneRegisterSecond.this.userModel.saveUserInfo(userInfo);
                        UserModel.loggedIn = true;
                        new ClickUtils();
                        ClickUtils.hideSoftInput(UserPhoneRegisterSecond.this);
                        if (UserPhoneRegisterSecond.this.targetName != null && !"".equals(UserPhoneRegisterSecond.this.targetName)) {
                            final Intent intent = new Intent();
                            // Only the component is set, with no tragetBundle attached, so the
                            // destination starts without extras.
                            intent.setComponent(new ComponentName(UserPhoneRegisterSecond.this.getPackageName(), new String(UserPhoneRegisterSecond.this.targetName)));
                            UserPhoneRegisterSecond.this.startActivity(intent);
                        }
                        // Closes this screen and, through their static instances, the earlier
                        // phone sign-up, phone login and group login screens, so back navigation
                        // returns to none of them. Each reference is null-checked because any of
                        // those screens may be closed already.
                        UserPhoneRegisterSecond.this.finish();
                        if (UserPhoneRegisterOne.instance != null) {
                            UserPhoneRegisterOne.instance.finish();
                        }
                        if (UserPhoneLogin.instance != null) {
                            UserPhoneLogin.instance.finish();
                        }
                        if (UserGroupLogin.instance != null) {
                            UserGroupLogin.instance.finish();
                        }
                        // Returns so the failure toast below is skipped.
                        return;
                    }
                    // Reached only when login failed; the user stays on this screen with the
                    // entered data intact.
                    if (message != null && !"".equals(message)) {
                        ToastUtils.show(message);
                    }
                }
                else {
                    // Any other message code still ends the waiting state.
                    UserPhoneRegisterSecond.this.progressDialog.dismiss();
                }
            }
        };
    }

    public void initListeners() {
        this.userModel = new UserModel(this, this.handler);
        (UserPhoneRegisterSecond.countDownTimer = new SendCodeTimer(60000L, 1000L)).start();
        this.codeInput.addTextChangedListener(this.codeWatcher);
        this.passwordInput.addTextChangedListener(this.passwordWatcher);
        this.confirmInput.addTextChangedListener(this.confirmWatcher);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the tick and finish callbacks from updating this screen's button after
        // it is gone. Nulling the field keeps a late code result from restarting the timer.
        if (UserPhoneRegisterSecond.countDownTimer != null) {
            UserPhoneRegisterSecond.countDownTimer.cancel();
            UserPhoneRegisterSecond.countDownTimer = null;
        }
        super.onDestroy();
    }

    @Event({ R.id.top_back_rl })
    private void top_back_rlClick(final View view) {
        onBackPressed();
    }

    @Event({ R.id.sendcode_btn })
    private void sendcode_btnClick(final View view) {
        // The button is disabled before the request, so it cannot be pressed again until the
        // handler either restarts the countdown or re-enables it on failure.
        if (!ClickUtils.isFastDoubleClick()) {
            this.progressDialog.show();
            this.sendCodeButton.setEnabled(false);
            this.userModel.sendCode(this.phone);
        }
    }

    @Event({ R.id.user_register_submit })
    private void user_register_submitClick(final View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            this.code = this.codeInput.getText().toString();
            this.password = this.passwordInput.getText().toString();
            this.confirmPassword = this.confirmInput.getText().toString();
            // Equality is checked only here, not in the watchers: "abc" and "abd" both count as
            // non-empty and enable submit, but submitting them only shows a toast and sends
            // nothing.
            if (!this.password.equals(this.confirmPassword)) {
                ToastUtils.show(this.getString(R.string.user_confirm_password_fail));
            }
            else {
                this.progressDialog.show();
                final UserInfo userInfo = new UserInfo();
                // The phone number from the intent fills both the account and the phone fields of
                // the registration request.
                userInfo.setType("1");
                userInfo.setAccount(this.phone);
                userInfo.setPassword(this.password);
                userInfo.setVerifyCode(this.code);
                userInfo.setPhone(this.phone);
                this.userModel.register(userInfo);
            }
        }
    }

    public TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Exactly six characters are required; 12345 and 1234567 both keep submit disabled.
            if (editable.length() == 6) {
                codeValid = true;
            }else{
                codeValid = false;
            }
            if (codeValid && passwordValid && confirmValid) {
                UserPhoneRegisterSecond.this.submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                UserPhoneRegisterSecond.this.submitButton.setEnabled(true);
            }else{
                UserPhoneRegisterSecond.this.submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                UserPhoneRegisterSecond.this.submitButton.setEnabled(false);
            }
        }
    };

    public TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty password is accepted; neither its length nor its content is checked.
            if (editable.length() > 0) {
                passwordValid = true;
            }else{
                passwordValid = false;
            }
            if (codeValid && passwordValid && confirmValid) {
                UserPhoneRegisterSecond.this.submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                UserPhoneRegisterSecond.this.submitButton.setEnabled(true);
            }else{
                UserPhoneRegisterSecond.this.submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                UserPhoneRegisterSecond.this.submitButton.setEnabled(false);
            }
        }
    };

    public TextWatcher confirmWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only emptiness is checked here, just as for the first password field.
            if (editable.length() > 0) {
                confirmValid = true;
            }else{
                confirmValid = false;
            }
            if (codeValid && passwordValid && confirmValid) {
                UserPhoneRegisterSecond.this.submitButton.setBackgroundResource(R.drawable.general_btn_selector);
                UserPhoneRegisterSecond.this.submitButton.setEnabled(true);
            }else{
                UserPhoneRegisterSecond.this.submitButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                UserPhoneRegisterSecond.this.submitButton.setEnabled(false);
            }
        }
    };

    /**
     * This is an inner, non-static class, so each timer updates the button of the activity that
     * created it.
     */
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets the regain-code label, is enabled, and has
            // its clickable background restored.
            UserPhoneRegisterSecond.this.sendCodeButton.setText(R.string.user_phone_register_regain_code);
            UserPhoneRegisterSecond.this.sendCodeButton.setEnabled(true);
            UserPhoneRegisterSecond.this.sendCodeButton.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Shows the whole seconds left, rounded down by integer division, followed by a fixed
            // suffix; for example, 59500 ms left shows 59.
            UserPhoneRegisterSecond.this.sendCodeButton.setText(millisUntilFinished / 1000L + " 秒后重发");
        }
    }

}
