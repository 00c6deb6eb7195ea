/*
 * Shows a screen where the user types a six-digit payment password twice on a security keypad,
 * then sends it to the server. onCreate copies intent extras into public fields, and every extra
 * it stores except pageFrom defaults to an empty string. The shared inputWatcher makes the next
 * button clickable only while both fields hold the same text. onClick checks the lengths, encrypts
 * the first field and sends a PasswordRequest. The reply goes to SetPasswordCallback, which reads
 * and writes this activity's public fields. When pageFrom is "accountActivate", the back button or
 * back key sends a result broadcast instead of the normal back handling.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.securitykeypad.SKEditText;

import pay.ui.CouponListActivity;
import plugin.pay.core.net.message.PasswordRequest;
import plugin.pay.core.net.message.PasswordResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;
import app.keypad.SecurityKeypad;

/**
 * Handles clicks for both the back view and the next button itself; onClick tells them apart by
 * view id.
 */
public class SetPasswordActivity extends CouponListActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    public ImageView backView;
    public TextView titleView;
    /**
     * 设置密码输入框
     */
    public SKEditText passwordEdit;
    /**
     * 确认密码输入框
     */
    public SKEditText confirmPasswordEdit;
    public Button nextButton;

    public String resultStatusKey = "resultStatus";
    public String resultInfoKey = "resultInfo";

    public String merchantUserId;
    public String licenseCode;
    public String merchantId;
    /**
     * Defaults to "bindCard". It is compared with "accountActivate" here and with "forgetPwd" in
     * SetPasswordCallback, so it must hold a value before any click or back key.
     */
    public String pageFrom;

    /**
     * 安全键盘
     */
    public SecurityKeypad keyboardHelper = null;

    public String authCode;
    /**
     * SetPasswordCallback compares this against several status strings. An empty default keeps
     * those equals calls working when the extra is absent.
     */
    public String statusCode;
    // 绑定卡的渠道
    public String cardBoundChannel;
    /**
     * Not set in this class; SetPasswordCallback fills this and encryptedConfirmPassword on
     * success, then copies them into the submit request.
     */
    public String encryptedPassword;
    public String encryptedConfirmPassword;
    public String expirationTime;
    public String retInfo;/* 返回消息 */
    public String cacheId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_password);
        // Each read checks hasExtra first and falls back to a default. A missing extra therefore
        // leaves a non-null string, and later equals or trim calls do not meet null.
        pageFrom = (getIntent().hasExtra("pageFrom")) ? getIntent().getStringExtra("pageFrom") : "bindCard";
        licenseCode = (getIntent().hasExtra("licenseCode")) ? getIntent().getStringExtra("licenseCode") : "";
        if (getIntent().hasExtra("mobile")) {
            getIntent().getStringExtra("mobile");
        }
        merchantId = (getIntent().hasExtra("merchantId")) ? getIntent().getStringExtra("merchantId") : "";
        merchantUserId = (getIntent().hasExtra("merchantUserId")) ? getIntent().getStringExtra("merchantUserId")
                    : "";
        if (getIntent().hasExtra("cardPhoneNum")) {
            getIntent().getStringExtra("cardPhoneNum");
        }
        if (getIntent().hasExtra("cardType")) {
            getIntent().getStringExtra("cardType");
        }
        if (getIntent().hasExtra("cardNum")) {
            getIntent().getStringExtra("cardNum");
        }
        if (getIntent().hasExtra("bankCode")) {
            getIntent().getStringExtra("bankCode");
        }
        if (getIntent().hasExtra("userName")) {
            getIntent().getStringExtra("userName");
        }
        if (getIntent().hasExtra("creditCardCvn2")) {
            getIntent().getStringExtra("creditCardCvn2");
        }
        if (getIntent().hasExtra("debitCardPassword")) {
            getIntent().getStringExtra("debitCardPassword");
        }
        authCode = (getIntent().hasExtra("authCode")) ? getIntent().getStringExtra("authCode") : "";
        if (getIntent().hasExtra("certNo")) {
            getIntent().getStringExtra("certNo");
        }
        if (getIntent().hasExtra("cardExpire")) {
            getIntent().getStringExtra("cardExpire");
        }
        statusCode = (getIntent().hasExtra("statusCode")) ? getIntent().getStringExtra("statusCode") : "";
        // The extra key carries a "key_" prefix, unlike the other extras read here.
        // SetPasswordCallback calls trim() on this value, so the empty default matters.
        cardBoundChannel = (getIntent().hasExtra("key_cardBoundChannel"))
                    ? getIntent().getStringExtra("key_cardBoundChannel")
                    : "";
        expirationTime = (getIntent().hasExtra("expirationTime")) ? getIntent().getStringExtra("expirationTime") : "";
        retInfo = (getIntent().hasExtra("retInfo")) ? getIntent().getStringExtra("retInfo") : "";
        cacheId = (getIntent().hasExtra("cacheId")) ? getIntent().getStringExtra("cacheId") : "";
        // 初始化布局
        titleView = (TextView) findViewById(R.id.uptl_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(16);
        titleView.setText(R.string.ppplugin_set_password_title);
        backView = (ImageView) findViewById(R.id.uptl_return);
        backView.setVisibility(View.VISIBLE);
        passwordEdit = (SKEditText) findViewById(R.id.ppplugin_setpwd_edit);
        confirmPasswordEdit = (SKEditText) findViewById(R.id.ppplugin_confirmpwd_edit);
        nextButton = (Button) findViewById(R.id.ppplugin_setpwd_btn_next);

        backView.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Done after setOnClickListener, so the button starts disabled. From here on, only
        // inputWatcher turns it back on.
        nextButton.setClickable(false);
        nextButton.setBackgroundResource(R.drawable.button_initail);

        // Both fields share one watcher, which rereads both on every change. An edit in either
        // field therefore recomputes the button state.
        passwordEdit.addTextChangedListener(inputWatcher);
        confirmPasswordEdit.addTextChangedListener(inputWatcher);

        // Moves focus to the touched field and returns false, so the touch still reaches the
        // view's own handling.
        passwordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                passwordEdit.requestFocus();
                return false;
            }
        });

        confirmPasswordEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                confirmPasswordEdit.requestFocus();
                return false;
            }
        });

        // The listener's callbacks are all empty, so keypad events cause no extra work here. Both
        // fields must be registered before open; onClick closes the keypad before sending.
        keyboardHelper = new SecurityKeypad();
        keyboardHelper.listener = new app.keypad.KeypadListener() {
            @Override
            public void onCancle() {

            }

            @Override
            public void onDelete(int length) {

            }

            @Override
            public void onClick(int keyCode) {

            }

            @Override
            public void onFinish() {

            }
        };
        keyboardHelper.addEditText(passwordEdit);
        keyboardHelper.addEditText(confirmPasswordEdit);
        keyboardHelper.open(this);
    }

    /**
     * Compares trimmed text. For example, "123456" and "123456" enable the button, while "123456"
     * and "12345", or either field empty, disable it again.
     */
    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String passwordInput = passwordEdit.getText().toString().trim();// 密码输入框中输入的内容
            String confirmPassword = confirmPasswordEdit.getText().toString().trim();// 确认密码输入框中的内容
            if (TextUtils.isEmpty(passwordInput) || TextUtils.isEmpty(confirmPassword)
                        || !passwordInput.equals(confirmPassword)) {
                nextButton.setClickable(false);
                nextButton.setBackgroundResource(R.drawable.button_initail);
            } else {
                nextButton.setClickable(true);
                nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clears both fields after the superclass teardown. The null checks cover a destroy that
        // comes before onCreate assigned the views.
        super.onDestroy();
        if (passwordEdit != null) {
            passwordEdit.setText("");
        }

        if (confirmPasswordEdit != null) {
            confirmPasswordEdit.setText("");
        }
    }

    /**
     * 发起广播结果
     */
    public final void sendResultBroadcast() {
        // Sends a broadcast with action "qmfPayResult", errCode "1000" and the matching status
        // text, then passes the same pair to WelcomeActivity.sendPayResultBroadcast.
        Intent payResultIntent = new Intent("qmfPayResult");
        payResultIntent.putExtra("errCode", "1000");
        payResultIntent.putExtra("errInfo",
                    getResources().getString(R.string.pos_pay_status_1000));
        sendBroadcast(payResultIntent);

        WelcomeActivity.sendPayResultBroadcast("1000",
                    getResources().getString(R.string.pos_pay_status_1000));
    }

    @Override
    public void onClick(View v) {
        // Stays false unless both length checks pass. The empty-confirm branch relies on this
        // starting value rather than setting it.
        boolean isValid = false;
        int id = v.getId();
        if (id == R.id.uptl_return) {
            if (pageFrom.equals("accountActivate")) {
                sendResultBroadcast();
            } else {
                finish();
            }
        } else if (id == R.id.ppplugin_setpwd_btn_next) {
            String passwordInput = passwordEdit.getText().toString().trim();// 密码输入框中输入的内容
            // Checks run in order, and the first failure shows its own message. For example,
            // "12345" shows the set-password hint; "123456" with an empty confirm shows the empty
            // prompt; "123456" with "1234567" shows the length prompt.
            if (TextUtils.isEmpty(passwordInput) || passwordInput.length() != 6) {
                isValid = false;
                PayDialogUtils.showMessage(this, getResources().getString(R.string.ppplugin_set_pwd_hint));
            } else {
                String confirmPwd = confirmPasswordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(confirmPwd)) {
                    PayDialogUtils.showMessage(this, getResources().getString(R.string.ppplugin_confirm_pwd_empty_prompt));
                } else if (confirmPwd.length() != 6) {
                    isValid = false;
                    PayDialogUtils.showMessage(this, getResources().getString(R.string.ppplugin_confirm_pwd_length_prompt));
                } else {
                    // Equality of the two fields is not checked here. It is enforced only by
                    // inputWatcher keeping the button unclickable while they differ.
                    isValid = true;
                }
            }
            if (isValid) {
                // The request goes out only when CommonUtil.isNetworkAvailable passes. The keypad is
                // hidden before sending.
                if (CommonUtil.isNetworkAvailable(this, true)) {
                    PasswordRequest request = new PasswordRequest();
                    // Only the first field's ciphertext goes into pwdStr, and encryptPassword is
                    // called with two null arguments.
                    request.pwdStr = passwordEdit.encryptPassword(null, null);
                    keyboardHelper.close(SetPasswordActivity.this);
                    // The callback is given this activity so it can read pageFrom, statusCode and
                    // cardBoundChannel, and can store ciphertexts back on it.
                    RequestSender.send(this, request, 3, PasswordResponse.class,
                                new SetPasswordCallback(this));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only an ACTION_DOWN back key on an "accountActivate" page is consumed, after
        // broadcasting. Every other key, and back on other pages, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageFrom.equals("accountActivate")) {
                sendResultBroadcast();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

}
