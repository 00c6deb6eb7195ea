/*
 * Screen where the user enters a six-character payment password on a security keypad. onCreate
 * reads order and merchant values from the "extra_args" bundle and masks the user's name and phone
 * in the header. It then opens a SecurityKeypad bound to the SKEditText and attaches a
 * PasswordTextWatcher that drives six placeholder views through messageHandler and sends the
 * payment request with this activity's merchantId. Back returns to DialogQuickPayActivity when the
 * screen was reached from SMS code verification, and forgot password opens AddCardActivity.
 */
package com.chinaums.pppay.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.VerifySmsCodeActivity;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.securitykeypad.SKEditText;

import app.keypad.SecurityKeypad;
import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import sdk.lib.pay.model.PayContext;
import sdk.pay.core.common.CommonUtil;

import java.util.ArrayList;

public class QuickPayInputPasswordActivity extends CouponListActivity implements View.OnClickListener {
    public String unusedText;
    public static PageHolder pageHolder;
    /**
     * Set to an empty string when the extra is absent, so onClick can call equals on it without a
     * null check.
     */
    public String pageFrom;
    public SKEditText passwordEdit;
    public LinearLayout allPageLayout;
    public TextView forgetPwdView;
    public SecurityKeypad keyboard;
    public String timeOut;
    /**
     * Receives PasswordTextWatcher's messages, where what 1 makes the view in obj visible, 2 makes
     * it invisible, and other values are ignored. With no Looper argument it binds to the thread
     * that constructs the activity.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((View) msg.obj).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ((View) msg.obj).setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
    public String statusKey = "resultStatus", infoKey = "resultInfo";
    public String umsOrderId = "";// 订单号
    public String merchantId = "";// 商户ID
    public String merchantUserId = "";// 商户用户ID
    public String notifyUrl = "";// 页面通知地址
    public PayContext payContext = new PayContext();
    public String appendMemo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_password);

        // Replaces the freshly built PayContext with the inherited globalPayContext, so the field
        // initializer's object is discarded.
        payContext = globalPayContext;

        if (getIntent().hasExtra("pageFrom")) {
            this.pageFrom = getIntent().getStringExtra("pageFrom");
        } else {
            this.pageFrom = "";
        }

        // The "extra_args" bundle must be present, or the first getString call fails on null. Only
        // notifyUrl has a default, and the other values are null when their keys are missing.
        Bundle args = this.getIntent().getBundleExtra("extra_args");
        umsOrderId = args.getString("umsOrderId");
        merchantId = args.getString("merchantId");
        merchantUserId = args.getString("merchantUserId");
        notifyUrl = args.getString("notifyUrl", "");
        appendMemo = args.getString("appendMemo");
        timeOut = args.getString("timeOut");
        allPageLayout = (LinearLayout) findViewById(R.id.all_page);
        View headerView = findViewById(R.id.layout_pay_header);
        TextView userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
        TextView userMobileView = (TextView) headerView.findViewById(R.id.tv_user_tel);
        String userName = ByteUtil.userName;
        String usreTelNum = ByteUtil.userTel;
        if (!CommonUtil.isEmpty(userName)) {
            // Drops the first character and prefixes an asterisk, so "abc" is shown as "*bc".
            userName = userName.substring(1, userName.length());
            userNameView.setText("*" + userName);
        }
        if (!CommonUtil.isEmpty(usreTelNum)) {
            usreTelNum = CommonUtil.maskMobile(usreTelNum);
            userMobileView.setText(usreTelNum);
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        forgetPwdView = (TextView) findViewById(R.id.tv_paswd_forget);
        forgetPwdView.setOnClickListener(this);
        forgetPwdView.setVisibility(View.VISIBLE);

        passwordEdit = (SKEditText) findViewById(R.id.dialog_input_password);
        TextView pwdView1 = (TextView) findViewById(R.id.input_pwd1);
        TextView pwdView2 = (TextView) findViewById(R.id.input_pwd2);
        TextView pwdView3 = (TextView) findViewById(R.id.input_pwd3);
        TextView pwdView4 = (TextView) findViewById(R.id.input_pwd4);
        TextView pwdView5 = (TextView) findViewById(R.id.input_pwd5);
        TextView pwdView6 = (TextView) findViewById(R.id.input_pwd6);

        // List order must match the on-screen order, because the watcher picks the view at index
        // length minus one.
        ArrayList<TextView> pwdViews = new ArrayList<TextView>();
        pwdViews.add(pwdView1);
        pwdViews.add(pwdView2);
        pwdViews.add(pwdView3);
        pwdViews.add(pwdView4);
        pwdViews.add(pwdView5);
        pwdViews.add(pwdView6);
        keyboard = new SecurityKeypad();
        keyboard.listener = new PasswordKeypadListener(this);
        keyboard.addEditText(passwordEdit);
        // The keypad is opened straight away so the password can be typed without first tapping
        // the field.
        keyboard.open(this);
        // 监听密码框
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this, pwdViews));
        passwordEdit.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (passwordEdit != null) {
            // Clearing the field also runs the watcher with length zero, which hides every
            // placeholder and sends no request.
            passwordEdit.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            // Only a launch from VerifySmsCodeActivity reopens the quick-pay dialog. Both paths
            // then finish this screen.
            if (this.pageFrom.equals(VerifySmsCodeActivity.class.getSimpleName())) {
                Intent intent = new Intent(this, DialogQuickPayActivity.class);

                Bundle bundle = new Bundle();
                // The reopened dialog gets its order data from WelcomeActivity's static fields,
                // not from this activity's own extras.
                bundle.putString("amount", WelcomeActivity.amount);
                bundle.putString("merchantId", WelcomeActivity.merchantId);
                bundle.putString("merOrderId", WelcomeActivity.merOrderId);
                bundle.putString("merchantUserId", WelcomeActivity.merchantUserId);
                bundle.putString("notifyUrl", WelcomeActivity.notifyUrl);
                bundle.putString("sign", WelcomeActivity.sign);

                // signFlag is forwarded unchanged, or as an empty string when this activity was
                // started without it.
                String signFlag = getIntent().hasExtra("signFlag") ? getIntent().getStringExtra("signFlag")
                        : "";

                intent.putExtra("signFlag", signFlag);
                intent.putExtra("extra_args", bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭所有上面的页面
                startActivity(intent);
            }
            this.finish();
            break;
        case R.id.tv_paswd_forget:
            Intent intent = new Intent(this, AddCardActivity.class);
            // Tags the launch with the same "pageFrom" key this activity reads, so AddCardActivity
            // can tell it came from forgot password.
            intent.putExtra("pageFrom", "forgetPwd");
            startActivity(intent);
            break;
        }
    }

    public interface PageHolder {
    }
}
