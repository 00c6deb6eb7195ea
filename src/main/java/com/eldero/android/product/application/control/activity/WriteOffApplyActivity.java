/*
 * Deletes the signed-in account after SMS verification. UserModel does the requests and reports
 * back through handler: sending a code yields 201, verifying yields 202, and a successful verify
 * calls deleteUser, which yields 203. The progress dialog shown on tapping next stays up from
 * verification through deletion and is dismissed on a 202 failure or at 203. On a 203 success the
 * local user, token and caches are cleared and a logout event is posted before a dialog that
 * closes the screen.
 */
package com.eldero.android.product.application.control.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.common.CacheCleaner;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.EditTextWithDelete;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.data.bean.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.widget.dialog.AlertDialog2;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.product_phonenum)
public class WriteOffApplyActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.user_phone)
    private TextView phoneText;

    //验证码
    @ViewInject(R.id.user_phone_code)
    public EditTextWithDelete codeInput;
    @ViewInject(R.id.sendcode_btn)
    public Button sendCodeButton;

    public Handler handler;

    private UserModel userModel;

    private String phoneCode = "";

    /**
     * Refreshed in each onResume, so the phone shown and used for codes follows the stored user.
     */
    private UserInfo userInfo;

    public ProgressDialog progressDialog;

    /**
     * Static field: each initData replaces it, and onDestroy cancels and clears it.
     */
    public static CodeCountDownTimer countDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = userModel.getUserInfo();
        phoneText.setText(userInfo.getPhone());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending result messages so none reach the handler after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @SuppressLint("HandlerLeak")
    public void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // 201: code sent, 202: code verified, 203: account deleted
                if (message.what == 201) {
                    progressDialog.dismiss();
                    String retCode = (String) message.obj;
                    // Only "000000" counts as success: the button is greyed and locked while the
                    // countdown runs; any other code re-enables it at once.
                    if ("000000".equals(retCode)) {
                        sendCodeButton.setTextColor(Color.parseColor("#C8CED4"));
                        sendCodeButton.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        sendCodeButton.setEnabled(true);
                    }
                } else if (message.what == 202) {
                    String retCode = (String) message.obj;
                    if ("000000".equals(retCode)) {
                        // The progress dialog stays up while deletion runs; its result returns as
                        // 203.
                        userModel.deleteUser(userInfo.getUserId());
                    } else {
                        progressDialog.dismiss();
                    }
                } else if (message.what == 203) {
                    progressDialog.dismiss();
                    String result = (String) message.obj;
                    // On failure only the dialog is dismissed, with no message shown.
                    if ("000000".equals(result))
                    {
                        userModel.clearUser();
                        if (userInfo != null){
                            userModel.clearToken(userInfo.getLoginName());//每次退出清除 token
                        }
                        CacheCleaner.clear();
                        // Notifies EventBus subscribers of the logout before the confirmation
                        // dialog appears.
                        EventBus.getDefault().post(new LoginEvent("jisloginout"));

                        new AlertDialog2.Builder(WriteOffApplyActivity.this)
                                .setTitle("提示")
                                .setMessage("账号已注销！")
                                .addButton("确定", (AlertDialog2.Builder.OnButtonClickListener) (dialog, text, value) -> {
                                    finish();
                                }).create()
                                .show();
                    }

                }
            }
        };
    }


    @Override
    public void initData() {
        super.initData();
        // The handler must exist before UserModel is built, since UserModel is given it for its
        // results.
        createHandler();
        userModel = new UserModel(this, handler);
        progressDialog = new ProgressDialog(this);
        // 120000 ms in 1000 ms steps gives a two-minute wait with a tick about every second.
        countDownTimer = new CodeCountDownTimer(120000, 1000);
        progressDialog.setMessage(getString(R.string.please_wait));
        topBar.setOnLeftClickListener(this::onBackPressed);
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setTextColor(Color.parseColor("#76C0F6"));
            sendCodeButton.setText(R.string.user_phone_register_regain_code);
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: 59800 ms left shows "59 秒后重发".
            sendCodeButton.setText(millisUntilFinished / 1000 + " 秒后重发");
        }
    }


    /**
     * 获取验证码
     */
    @Event(R.id.sendcode_btn)
    private void sendcode_btnClick(View view) {
        // isFastDoubleClick filters repeated taps; the button stays disabled until a failed 201
        // result or the end of the countdown enables it again.
        if (!ClickUtils.isFastDoubleClick()) {
            progressDialog.show();
            sendCodeButton.setEnabled(false);
            userModel.sendCode(userInfo.getPhone(), userInfo.getIm());
        }
    }





    //下一步
    @Event(R.id.writeoff)
    private void writeoffClick(View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            phoneCode = codeInput.getText().toString();
            // An empty code stops here with a toast and no request.
            if (StringUtils.isEmpty(phoneCode)) {
                ToastUtils.show("请输入验证码");
            } else {
                progressDialog.show();
                userModel.verifyCode(userInfo.getPhone(), userInfo.getIm(), phoneCode);
            }
        }
    }



}
