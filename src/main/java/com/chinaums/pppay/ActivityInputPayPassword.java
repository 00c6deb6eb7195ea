/*
 * Collects a six-digit payment password and has the server verify it. The password comes either
 * from the secure keypad bound to passwordEditText or, when paymentMedium is "8" and bankCode is
 * "9901", from an external app that checkPurseWallet launches. onCreate copies the launch extras
 * into public fields, binds the keypad, fills digitViews with the six dot views and chooses the
 * entry path. PasswordTextWatcher and PasswordLengthReceiver then update the dots. A complete
 * password, or one returned to onActivityResult, goes out as a VerifyPasswordRequest, and
 * PasswordVerifyCallback reads these fields to choose the next step. onDestroy unregisters the
 * receiver, clears AppContext's pinActivity and closes the keypad.
 */
package com.chinaums.pppay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chinaums.securitykeypad.NatvieHelper;
import com.chinaums.securitykeypad.SKEditText;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.message.action.VerifyPasswordRequest;
import plugin.pay.core.message.action.VerifyPasswordResponse;
import sdk.pay.core.request.RequestSender;
import app.env.AppContext;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCancelClickListener;
import plugin.pay.core.util.DialogConfirmClickListener;
import app.pay.core.PayDialogUtils;
import app.keypad.SecurityKeypad;

import java.util.ArrayList;

public class ActivityInputPayPassword extends CouponListActivity implements View.OnClickListener {
    /**
     * Shown only when pwdType is 2 or 1000; every other pwdType hides it at the end of onCreate.
     */
    public TextView tipsView = null;
    /**
     * Its visibility is set in several steps in onCreate, and the pwdType block at the end of
     * onCreate has the final say.
     */
    public TextView forgetPwdView = null;
    /**
     * With the value "8" and bankCode "9901", input comes from the external app instead of the
     * keypad; PasswordVerifyCallback also reads this field to pick its first branch.
     */
    public String paymentMedium = null;
    public String bankCode = null;
    public String cardType = null;
    public String couponNo = null;

    public String cardNum = null;

    /**
     * When true, PasswordVerifyCallback takes the retry-or-broadcast branch whatever pageFrom is.
     */
    public boolean showCardInfo = false;

    /**
     * Created in onCreate and set to null in onDestroy; clearInput is called on it before every
     * verify request.
     */
    public SecurityKeypad keyboardHelper;

    /**
     * Simple class name of the launching screen. onCreate calls equals on it directly, so the
     * launching intent must supply it.
     */
    public String pageFrom = null;

    public boolean isHaveSelectCoupon = false;
    /**
     * The "0" default is replaced by the launch extra in onCreate, which may be null;
     * PasswordVerifyCallback sends "0" when the value is empty.
     */
    public String userFreePwdValue = "0";
    /**
     * Stays -1 when the extra is absent. A value of 2 makes back and header touches ask for
     * confirmation, 1 makes PasswordVerifyCallback send a retry request, and 2 or 1000 shows
     * tipsView.
     */
    public int pwdType = -1;

    public SKEditText passwordEditText = null;// 添加调用SecurityKeypad的地方
    /**
     * Holds the dot views in input order after onCreate; index i is visible once at least i+1
     * characters are entered, and the loops here assume exactly six entries.
     */
    public final ArrayList<TextView> digitViews = new ArrayList<TextView>();

    /**
     * Set from the external app's result in onActivityResult or from encryptPassword in
     * PasswordVerifyCallback; resetInput sets it back to "".
     */
    public String payPassword = null;

    /**
     * Registered only on the external-app path; onDestroy unregisters it only when it is non-null,
     * then sets it to null.
     */
    public BroadcastReceiver lengthReceiver = null;

    /**
     * Shared by all instances. A message with what 1 makes the View in obj VISIBLE, and what 2
     * makes it INVISIBLE, so the dot keeps its layout space; other codes are ignored.
     * PasswordTextWatcher posts one message for each change in length.
     */
    public static Handler visibilityHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((View) msg.obj).setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                ((View) msg.obj).setVisibility(View.INVISIBLE);
            }
        }

    };

    /**
     * Setting empty text runs through PasswordTextWatcher, which hides every dot when the length
     * drops to 0.
     */
    public final void clearPassword() {
        if (null != passwordEditText) {
            passwordEditText.setText("");
        }
    }

    /**
     * A NameNotFoundException from the lookup means the external package is absent. The screen is
     * launched only when the package is installed and CommonUtil.isPurseWalletValid passes;
     * otherwise one of two messages is shown.
     */
    public final void checkPurseWallet() {

        boolean purseWallet = false;
        try {
            getPackageManager().getPackageInfo("com.paic.zhifu.wallet.activity", PackageManager.GET_ACTIVITIES);
            purseWallet = true;
        } catch (PackageManager.NameNotFoundException e) {
            purseWallet = false;
        }
        if (purseWallet) {
            // check if Purse walllet is valid
            if (CommonUtil.isPurseWalletValid(ActivityInputPayPassword.this)) {
                // Clears the dots, the field and any earlier payPassword before the external
                // screen takes over input.
                resetInput();

                Intent intent = new Intent("com.paic.zhifu.wallet.action.CHECK_PAY_PASSWORD");
                // Request code 101 is the only one that onActivityResult handles.
                startActivityForResult(intent, 101);

            } else {
                PayDialogUtils.showMessage(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_not_right_yiqianbao));
            }
        } else {
            PayDialogUtils.showMessage(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_app_not_installed_yiqianbao));
        }
    }


    /**
     * Resets the input and closes the keypad, then asks whether to abandon entry. The button
     * labelled with the keep-input text reopens the keypad, and the one labelled with the give-up
     * text finishes the activity.
     */
    public final void showCancelDialog() {
        resetInput(); // 清空输入
        keyboardHelper.close(ActivityInputPayPassword.this);
        String mTitle = getResources().getString(R.string.title_desc);
        String mText = getResources().getString(R.string.text_cancel_input_password);
        String mCancel = getResources().getString(R.string.confirm_cancel_input_password);
        String mOk = getResources().getString(R.string.confirm_keep_input_password);

        int okTextColor = getResources().getColor(R.color.gray);
        int cancelTextColor = getResources().getColor(R.color.orange_ff4127);

        // Attached to btnDialogOK, which carries the give-up label mCancel, so this listener ends
        // the screen.
        View.OnClickListener onOKButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityInputPayPassword.this.finish();
            }
        };

        // Attached to btnDialogCancel, which carries the keep-input label mOk. It reopens the
        // keypad that was closed above, and the input is already empty.
        View.OnClickListener onCancelButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardHelper.open(ActivityInputPayPassword.this);
            }
        };

        Dialog dialog = new Dialog(this, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_contains_two_button_with_title);
        // Touching outside the dialog does not dismiss it, but the back key still can, because the
        // dialog is cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -CommonUtil.dpToPx(this, 0);
        dialog.onWindowAttributesChanged(attributes);
        ((TextView) dialog.findViewById(R.id.dialog_title_textview)).setText(mTitle);
        TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content_textview);
        contentView.setText(mText);
        contentView.setGravity(Gravity.CENTER);
        // 左侧按钮：继续输入密码
        Button cancelButton = (Button) dialog.findViewById(R.id.btnDialogCancel);
        cancelButton.setTextColor(cancelTextColor);
        if (!TextUtils.isEmpty(mOk)) {
            cancelButton.setText(mOk);
        }
        cancelButton.setOnClickListener(new DialogCancelClickListener(dialog, onCancelButtonClickListener, cancelButton));
        // 右侧按钮：放弃输入并关闭页面
        Button okButton = (Button) dialog.findViewById(R.id.btnDialogOK);
        okButton.setTextColor(okTextColor);
        if (!TextUtils.isEmpty(mCancel)) {
            okButton.setText(mCancel);
        }
        okButton.setOnClickListener(new DialogConfirmClickListener(dialog, onOKButtonClickListener, okButton));
        dialog.show();
    }

    /**
     * Handles only request 101 from checkPurseWallet. With RESULT_OK and a non-empty "payPassword"
     * extra, that string is verified as-is, without encryptPassword; an empty extra shows a
     * message. Any other result code resets the dots and the field through updateDigits(0).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode) {

            if (resultCode == RESULT_OK) {
                String password = data.getStringExtra("payPassword");
                if (!CommonUtil.isEmpty(password)) {
                    payPassword = password;
                    VerifyPasswordRequest passwordVerifyRequest = new VerifyPasswordRequest();
                    passwordVerifyRequest.payPassword = payPassword;
                    // Same order as in PasswordTextWatcher: the keypad buffer is cleared before
                    // the request goes out.
                    keyboardHelper.clearInput();
                    RequestSender.send(ActivityInputPayPassword.this, passwordVerifyRequest, 3,
                            VerifyPasswordResponse.class, new PasswordVerifyCallback(ActivityInputPayPassword.this));
                } else {
                    PayDialogUtils.showMessage(getApplicationContext(), getResources().getString(R.string.ppplugin_dialog_purse_not_get_pwdinfo_yiqianbao));
                }

            } else {
                updateDigits(0);
            }
        }

    }

    /**
     * Reads extras, then sets up the header, forget-password link, keypad and dots, picks the
     * keypad or external-app path, and finally applies pwdType visibility; later steps overwrite
     * earlier visibility settings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_password);
        passwordEditText = findViewById(R.id.dialog_input_password);
        tipsView = findViewById(R.id.tv_input_pwd_tips);

        pageFrom = this.getIntent().getStringExtra("pageFrom");
        showCardInfo = this.getIntent().getBooleanExtra("mIsShowCardInfo", false);
        cardNum = this.getIntent().getStringExtra("cardNum");
        paymentMedium = this.getIntent().getStringExtra("paymentMedium");
        bankCode = this.getIntent().getStringExtra("bankCode");
        cardType = this.getIntent().getStringExtra("cardType");
        couponNo = this.getIntent().getStringExtra("couponNo");

        pwdType = this.getIntent().getIntExtra("pwdType", -1);
        isHaveSelectCoupon = this.getIntent().getBooleanExtra("mIsHaveSelectCoupon", false);


        // A missing extra makes this null and overwrites the "0" default.
        userFreePwdValue = this.getIntent().getStringExtra("userFreePwdValue");

        View headerLayout = findViewById(R.id.layout_pay_header);
        // Returns false, so the touch is not consumed; any touch on the header with pwdType 2
        // opens the cancel dialog.
        headerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (ActivityInputPayPassword.this.pwdType == 2) {
                    showCancelDialog();  //点击任意区域弹出框
                }

                return false;
            }
        });
        TextView tvUserName = headerLayout.findViewById(R.id.tv_user_name);
        TextView tvUserTel = headerLayout.findViewById(R.id.tv_user_tel);

        String userName;
        String phoneNo;
        //付款页跳转而来，用户信息从本地存储获取
        if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
            userName = CommonUtil.getStoredValue(getApplicationContext(), "realName");
            phoneNo = CommonUtil.getStoredValue(getApplicationContext(), "mobile");
        } else {
            userName = ByteUtil.defaultUserName;
            phoneNo = ByteUtil.defaultMobile;
        }

        if (!CommonUtil.isEmpty(userName)) {
            // Keeps every character after the first, so "abc" becomes "*bc" and a one-character
            // name becomes "*".
            String mUserName = "*" + userName.substring(1, userName.length());
            tvUserName.setText(mUserName);
        }

        if (!CommonUtil.isEmpty(phoneNo)) {
            String mUserTel = CommonUtil.maskMobile(phoneNo);
            tvUserTel.setText(mUserTel);
        }

        // back
        View imgvBack = findViewById(R.id.iv_back);

        imgvBack.setOnClickListener(this);

        forgetPwdView = findViewById(R.id.tv_paswd_forget);
        forgetPwdView.setOnClickListener(this);

        // Visible unless paymentMedium is "8"; with "8" and bankCode "9901" it is hidden, and with
        // "8" and any other bank code the layout default stays.
        if (TextUtils.isEmpty(paymentMedium) || !paymentMedium.equals("8")) {
            forgetPwdView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
            forgetPwdView.setVisibility(View.GONE);
        }
        // Only an explicit false extra hides the link here; a missing extra changes nothing at
        // this step.
        if (this.getIntent().hasExtra("display_forget_password_button")) {
            boolean displayForgetButton = this.getIntent().getBooleanExtra("display_forget_password_button", false);
            if (!displayForgetButton) {
                forgetPwdView.setVisibility(View.GONE);
            }
        }

        if (pageFrom != null && pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName()) || pageFrom.equals(DisplayViewPayActivity.class.getSimpleName())) {
            // ARGB color: black at alpha 0x78, roughly 47% opaque. Title and user details are
            // hidden for these two screens.
            headerLayout.setBackgroundColor(0x78000000);
            headerLayout.findViewById(R.id.tv_title).setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            tvUserTel.setVisibility(View.GONE);
        }

        // 初始化安全键盘并与密码输入框绑定
        keyboardHelper = new SecurityKeypad();
        // Keypad callbacks are ignored; progress is tracked through passwordEditText's text
        // watcher instead.
        keyboardHelper.listener = new NoOpKeypadListener(this);
        keyboardHelper.addEditText(passwordEditText);
        // Opened after addEditText so the keypad types into the password field.
        keyboardHelper.open(ActivityInputPayPassword.this);// 打开系统定制输入面板
        TextView input_pwd1 = (TextView) findViewById(R.id.input_pwd1);
        TextView input_pwd2 = (TextView) findViewById(R.id.input_pwd2);
        TextView input_pwd3 = (TextView) findViewById(R.id.input_pwd3);
        TextView input_pwd4 = (TextView) findViewById(R.id.input_pwd4);
        TextView input_pwd5 = (TextView) findViewById(R.id.input_pwd5);
        TextView input_pwd6 = (TextView) findViewById(R.id.input_pwd6);

        // Insertion order is the dot order that PasswordTextWatcher and updateDigits index into.
        digitViews.add(input_pwd1);
        digitViews.add(input_pwd2);
        digitViews.add(input_pwd3);
        digitViews.add(input_pwd4);
        digitViews.add(input_pwd5);
        digitViews.add(input_pwd6);

        // 根据输入长度更新密码圆点，满6位后校验密码
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));


        // Same test as for the forget link. When paymentMedium is "8" and bankCode is not "9901",
        // neither branch runs: the field gets no focus and no receiver is registered.
        if (TextUtils.isEmpty(paymentMedium) || !paymentMedium.equals("8")) {
            clearPassword();
            passwordEditText.requestFocus();
        } else if (!TextUtils.isEmpty(bankCode) && bankCode.equals("9901")) {
            // Length broadcasts drive updateDigits, each finger lift on the field relaunches the
            // external screen, and checkPurseWallet launches it at once.
            lengthReceiver = new PasswordLengthReceiver(ActivityInputPayPassword.this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.paic.zhifu.wallet.broadcast.PASSWORD_LENGTH_CHANGE");
            registerReceiver(lengthReceiver, filter);

            passwordEditText.setOnTouchListener(new PasswordFieldTouchListener(this));
            passwordEditText.requestFocus();

            checkPurseWallet();
        }

        // Cleared again in onDestroy.
        AppContext.getInstance().pinActivity = this;

        if (pwdType == 2) {
            tipsView.setVisibility(View.VISIBLE);
            forgetPwdView.setVisibility(View.GONE);
        } else if (pwdType == 1000) {
            tipsView.setVisibility(View.VISIBLE);
            // Unlike the earlier check, a missing extra defaults to true here, so the link is
            // visible.
            forgetPwdView.setVisibility(this.getIntent().getBooleanExtra("display_forget_password_button", true) ? View.VISIBLE : View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
            forgetPwdView.setVisibility(this.getIntent().getBooleanExtra("display_forget_password_button", true) ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Each step is guarded, so the receiver and keypad are released at most once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.clearPassword();
        if (null != this.lengthReceiver) {
            unregisterReceiver(lengthReceiver);
            lengthReceiver = null;
        }
        AppContext appContext = AppContext.getInstance();
        if (appContext.pinActivity != null) {
            appContext.pinActivity = null;
        }
        // The keypad is closed before native resources are released, then dropped so later code
        // sees null.
        if (keyboardHelper != null) {
            keyboardHelper.close(ActivityInputPayPassword.this);
            NatvieHelper.ReleaseNativeResource();
            keyboardHelper = null;
        }
    }


    /**
     * A value of 0 resets the input, including the field and payPassword. A value from 1 to 6
     * shows that many leading dots; for example, 3 shows indexes 0 to 2 and hides 3 to 5. Negative
     * values and values above 6 are ignored.
     */
    public final void updateDigits(int digits) {
        if (digits == 0) {
            resetInput();
        } else if (digits > 0 && digits < 7) {
            for (int i = 0; i < 6; i++) {
                TextView tv = digitViews.get(i);
                if (i < digits) {
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Hides all six dots directly, then clears the field; the watcher hides them again on length
     * 0.
     */
    public final void resetInput() {
        for (int i = 0; i < 6; i++) {
            digitViews.get(i).setVisibility(View.INVISIBLE);
        }
        payPassword = "";
        clearPassword();


    }


    /**
     * With pwdType 2, back asks for confirmation first; otherwise it finishes at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (pwdType == 2) {
                    showCancelDialog();  //点击左上角返回 点击时
                } else {
                    finish();
                }
                break;
            case R.id.tv_paswd_forget:
                // The forget-password screen is started on top, and this activity stays open.
                Intent intent = new Intent(getApplicationContext(), AddCardActivity.class);
                intent.putExtra("pageFrom", "forgetPwd");

                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
