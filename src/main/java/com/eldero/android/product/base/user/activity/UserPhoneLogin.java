/*
 * Logs a user in with an 11-character account and a password, then either opens a destination
 * activity named in the launching intent or simply closes. Two text watchers enable the login
 * button only while both fields are acceptable. Tapping the button shows a progress dialog and
 * calls UserModel.login; results arrive on the handler given to that model, which saves the
 * returned UserInfo and sets the global logged-in flag on success. The destination name and bundle
 * are read once in onCreate and forwarded to the registration screen, so the destination survives
 * a detour through sign-up or password reset.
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_phone_login)
public class UserPhoneLogin extends BaseActivity {

    @ViewInject(R.id.top_arrow_back_img)
    private ImageView backArrow;
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.user_login_account)
    private EditTextWithDelete accountInput;
    @ViewInject(R.id.user_login_password)
    private EditTextWithDelete passwordInput;
    @ViewInject(R.id.user_login_btn)
    private Button loginButton;
    /**
     * Starts as an empty UserInfo and is replaced by whatever the login result bundle holds; on
     * success this object is what saveUserInfo receives.
     */
    private UserInfo userInfo;
    public Handler handler;
    private UserModel userModel;
    private String targetName;
    private Bundle targetBundle;
    /**
     * Each watcher combines both flags. Both start false, so a field counts as acceptable only
     * after its own watcher has run.
     */
    private boolean phoneValid;
    private boolean passwordValid;
    public ProgressDialog progressDialog;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object, so
     * destroying an older instance cannot wipe a newer one's reference. UserPhoneRegisterSecond
     * uses it to close this screen after a successful sign-up.
     */
    public static UserPhoneLogin instance;

    public UserPhoneLogin() {
        this.userInfo = new UserInfo();
        this.phoneValid = false;
        this.passwordValid = false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserPhoneLogin.instance = this;
        this.readIntentExtras();
        this.setupViews();
        // The handler must exist before setupListeners runs, because that method passes it to the
        // UserModel. Swapping these calls would give the model a null handler.
        this.initHandler();
        this.setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes login-result messages still queued at destruction, so they are not handled for
        // an activity that is already gone.
        this.handler.removeCallbacksAndMessages(null);
        if (UserPhoneLogin.instance == this) {
            UserPhoneLogin.instance = null;
        }
    }

    @Override
    public void readIntentExtras() {
        try {
            final Intent intent = this.getIntent();
            if (intent != null) {
                // Every screen here reads and writes these exact key spellings, so renaming a key
                // on one side would break the hand-off. Both fields stay null when the extras are
                // absent or reading them throws.
                this.targetName = intent.getStringExtra("tragetName");
                this.targetBundle = intent.getBundleExtra("tragetBundle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {
        // Created here and shown by the login click; the handler dismisses it for every message,
        // whatever its code.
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
                // Dismissed before msg.what is checked, so any message ends the waiting state, not
                // only a login result.
                UserPhoneLogin.this.progressDialog.dismiss();
                // 222: login result
                if (msg.what == 222) {
                    final Bundle bundle = (Bundle)msg.obj;
                    final String result = bundle.getString("result");
                    final String message = bundle.getString("message");
                    // Assigned even when login failed, so after a failure userInfo holds whatever
                    // the bundle had under that key.
                    UserPhoneLogin.this.userInfo = (UserInfo)bundle.getSerializable("userInfoEntity");
                    if (message != null && !"".equals(message)) {
                        ToastUtils.show(message);
                    }
                    // Only the exact string "true" counts as success; any other value, including
                    // null, leaves the user on this screen with at most a toast.
                    if ("true".equals(result)) {
                        UserPhoneLogin.this.userModel.saveUserInfo(UserPhoneLogin.this.userInfo);
                        UserModel.loggedIn = true;
                        new ClickUtils();
                        ClickUtils.hideSoftInput(UserPhoneLogin.this);
                        if (UserPhoneLogin.this.targetName != null && !"".equals(UserPhoneLogin.this.targetName)) {
                            final Intent intent = new Intent();
                            // targetName must be a fully qualified activity class name inside this
                            // app's own package, because ComponentName pairs it with
                            // getPackageName(). The destination bundle goes on under the same key
                            // it arrived with.
                            intent.setComponent(new ComponentName(UserPhoneLogin.this.getPackageName(), new String(UserPhoneLogin.this.targetName)));
                            intent.putExtra("tragetBundle", UserPhoneLogin.this.targetBundle);
                            UserPhoneLogin.this.startActivity(intent);
                        }
                        // Runs whether or not a destination was started, so with no destination
                        // the user lands back on the previous screen.
                        UserPhoneLogin.this.finish();
                    }
                }
            }
        };
    }

    private void setupListeners() {
        // Creates the only UserModel this screen uses; both the login click and the success path
        // in the handler go through it.
        this.userModel = new UserModel(this, this.handler);
        this.accountInput.addTextChangedListener(this.accountWatcher);
        this.passwordInput.addTextChangedListener(this.passwordWatcher);
    }

    public TextWatcher accountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s,int start,int count,int after){

        }
        public void onTextChanged(CharSequence s,int start,int before,int count){

        }
        public void afterTextChanged(Editable s){
            // Only the length is checked: any 11 characters, such as 13800000000, make the account
            // acceptable, while 10 or 12 characters do not.
            if (s.length() == 11) {
                UserPhoneLogin.this.phoneValid = true;
            }else{
                UserPhoneLogin.this.phoneValid = false;
            }
            // Both watchers repeat this check, so the button reflects the latest state whichever
            // field changed last.
            if (UserPhoneLogin.this.phoneValid && UserPhoneLogin.this.passwordValid) {
                UserPhoneLogin.this.loginButton.setBackgroundResource(R.drawable.general_btn_selector);
                UserPhoneLogin.this.loginButton.setEnabled(true);
            }else{
                UserPhoneLogin.this.loginButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                UserPhoneLogin.this.loginButton.setEnabled(false);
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
            // Any non-empty password is acceptable; clearing the field disables the button again.
            if (s.length() > 0) {
                UserPhoneLogin.this.passwordValid = true;
            } else {
                UserPhoneLogin.this.passwordValid = false;
            }
            if (UserPhoneLogin.this.phoneValid && UserPhoneLogin.this.passwordValid) {
                UserPhoneLogin.this.loginButton.setBackgroundResource(R.drawable.general_btn_selector);
                UserPhoneLogin.this.loginButton.setEnabled(true);
            } else {
                UserPhoneLogin.this.loginButton.setBackgroundResource(R.drawable.user_btn_unclickable_selector);
                UserPhoneLogin.this.loginButton.setEnabled(false);
            }
        }
    };

    @Event({ R.id.top_back_rl })
    private void top_back_rlClick(final View view) {
        new ClickUtils();
        // Hides the soft keyboard, then behaves like the system back key.
        ClickUtils.hideSoftInput(this);
        onBackPressed();
    }

    @Event({ R.id.user_login_btn })
    private void user_login_btnClick(final View view) {
        // The text is taken as typed, without trimming; the login click can only occur while the
        // watchers have left the button enabled.
        final String phone = this.accountInput.getText().toString();
        final String password = this.passwordInput.getText().toString();
        this.progressDialog.show();
        this.userModel.login(phone, password, "1");
    }

    @Event({R.id.user_register_txt})
    private void user_register_txtClick(View view){
        // An empty accountnum puts UserPhoneRegisterOne in sign-up mode; the destination extras
        // are forwarded so the automatic login after sign-up can still open the destination.
        Intent intent = new Intent(this, UserPhoneRegisterOne.class);
        intent.putExtra("tragetName", this.targetName);
        intent.putExtra("tragetBundle", this.targetBundle);
        intent.putExtra("accountnum","");
        startActivity(intent);
    }

    @Event({R.id.user_updatepass_txt})
    private void user_updatepass_txtClick(View view){
        String phone = accountInput.getText().toString();
        // Checks run in order, first empty and then wrong length, each with its own toast; only an
        // 11-character number reaches the reset flow.
        if ("".equals(phone) || phone == null) {
            ToastUtils.show("请输入手机号！");
        } else if (phone.length() != 11) {
            ToastUtils.show("手机号长度应为11位！");
        } else {
            Intent intent = new Intent(this, UserPhoneRegisterOne.class);
            intent.putExtra("tragetName", this.targetName);
            intent.putExtra("tragetBundle", this.targetBundle);
            // A non-empty accountnum makes UserPhoneRegisterOne lock the number and open
            // UserPhoneUpdatePass once the code has been sent.
            intent.putExtra("accountnum",phone);
            startActivity(intent);
        }
    }
}
