/*
 * Serves as the first step of both sign-up and password reset: it takes a phone number, asks
 * UserModel to send a verification code, and on success opens the next screen with that number. A
 * non-empty accountnum extra selects reset mode, in which the number is prefilled and locked and
 * the next screen is UserPhoneUpdatePass. Otherwise the user types the number and the next screen
 * is UserPhoneRegisterSecond. The destination name and bundle pass through unchanged, and a static
 * instance lets the final sign-up screen close this one.
 */
package com.eldero.android.product.base.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.eldero.android.product.base.user.model.UserModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_register_writephone)
public class UserPhoneRegisterOne extends BaseActivity {

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrow;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.user_register_phone)
    private EditTextWithDelete phoneInput;
    @ViewInject(R.id.user_sendcode_btn)
    private Button sendCodeButton;
    private String phone;
    public Handler handler;
    private UserModel userModel;
    private String targetName;
    /**
     * Null or empty means sign-up mode. The same test is repeated in setupViews, initModel and the
     * handler, so all three agree on the mode.
     */
    private String accountNum;
    private Bundle targetBundle;
    public ProgressDialog progressDialog;
    public static UserPhoneRegisterOne instance;

    public UserPhoneRegisterOne() {
        // Starts empty and is set from the field only when the send button is clicked, so the
        // handler forwards the number the code was requested for.
        this.phone = "";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPhoneRegisterOne.instance = this;
        this.readIntentExtras();
        this.setupViews();
        this.initHandler();
        this.initModel();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so destroying an older
        // instance cannot unregister a newer one.
        if (UserPhoneRegisterOne.instance == this) {
            UserPhoneRegisterOne.instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void readIntentExtras() {
        try {
            final Intent intent = this.getIntent();
            if (intent != null) {
                this.targetName = intent.getStringExtra("tragetName");
                this.accountNum = intent.getStringExtra("accountnum");
                this.targetBundle = intent.getBundleExtra("tragetBundle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.please_wait));
        // In reset mode the number passed from the login screen is shown, and setKeyListener(null)
        // stops typing into it. The title then uses a fixed literal instead of the register-title
        // resource.
        if (!"".equals(accountNum) && accountNum != null) {
            this.titleText.setText("获 取");
            phoneInput.setText(accountNum);
            phoneInput.setKeyListener(null);
        } else {
            this.titleText.setText(this.getString(R.string.user_register_title));
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.backArrow.setVisibility(View.VISIBLE);
    }

    @SuppressLint({ "HandlerLeak" })
    public void initHandler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                UserPhoneRegisterOne.this.progressDialog.dismiss();
                // 333: verification code request result
                if (msg.what == 333) {
                    // For this code the message object is a plain String, unlike the Bundle used
                    // for login results; only "true" counts as success.
                    final String result = (String)msg.obj;
                    if ("true".equals(result)) {
                        Intent intent;
                        if (!"".equals(accountNum) && accountNum != null) {
                            intent = new Intent(UserPhoneRegisterOne.this, UserPhoneUpdatePass.class);
                        } else {
                            intent = new Intent(UserPhoneRegisterOne.this, UserPhoneRegisterSecond.class);
                        }
                        // Sends the number captured at click time, not the field's current text.
                        intent.putExtra("phone", UserPhoneRegisterOne.this.phone);
                        intent.putExtra("tragetName", UserPhoneRegisterOne.this.targetName);
                        intent.putExtra("tragetBundle", UserPhoneRegisterOne.this.targetBundle);
                        UserPhoneRegisterOne.this.startActivity(intent);
                    } else {
                        ToastUtils.show(UserPhoneRegisterOne.this.getString(R.string.user_gain_code_fail));
                    }
                }
            }
        };
    }

    private void initModel() {
        // Runs after initHandler, so the model receives the handler that processes code results.
        this.userModel = new UserModel(this, this.handler);
        if (!"".equals(accountNum) && accountNum != null) {
            // In reset mode the send button is enabled only when the prefilled number has exactly
            // 11 characters, and the field is then also disabled and stripped of its compound
            // drawables. No watcher is added in this mode, so the button state never changes
            // afterwards.
            if (phoneInput.length() == 11) {
                phoneInput.setFocusable(false);
                phoneInput.setEnabled(false);
                phoneInput.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                sendCodeButton.setBackgroundResource(R.drawable.general_btn_selector);
                sendCodeButton.setEnabled(true);
            }
        } else {
            // Only in sign-up mode does typing drive the button state.
            phoneInput.addTextChangedListener(phoneWatcher);
        }
    }

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Length alone decides: 12 characters disables the button even if the first 11 form a
            // valid number.
            if (editable.length() == 11) {
                UserPhoneRegisterOne.this.sendCodeButton.setBackgroundResource(R.drawable.general_btn_selector);
                UserPhoneRegisterOne.this.sendCodeButton.setEnabled(true);
            }else{
                UserPhoneRegisterOne.this.sendCodeButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                UserPhoneRegisterOne.this.sendCodeButton.setEnabled(false);
            }
        }
    };

    @Event({ R.id.top_back_rl })
    private void top_back_rlClick(final View view) {
        onBackPressed();
    }

    @Event({ R.id.user_sendcode_btn })
    private void user_sendcode_btnClick(final View view) {
        // A click that ClickUtils reports as a fast double click is ignored entirely.
        if (!ClickUtils.isFastDoubleClick()) {
            this.phone = this.phoneInput.getText().toString();
            // only numbers starting with 13, 15 or 18 are accepted
            final String phoneTarget = (String)this.phone.subSequence(0, 2);
            // subSequence(0, 2) takes the first two characters: 15912345678 gives "15" and goes on
            // to request a code, while 17012345678 gives "17" and only shows an error toast.
            if (!"13".equals(phoneTarget) && !"15".equals(phoneTarget) && !"18".equals(phoneTarget)) {
                ToastUtils.show(this.getString(R.string.user_phone_error));
            } else {
                // The handler dismisses this dialog when the result message arrives.
                this.progressDialog.show();
                this.userModel.sendCode(this.phone);
            }
        }
    }
}
