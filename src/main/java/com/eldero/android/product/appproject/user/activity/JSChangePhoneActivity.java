/*
 * Changes the bound mobile number through a send-code, check-code, update sequence. The send
 * button validates the number and requests a code; once the server confirms, a 120-tick Rx2Timer
 * disables that button and shows the count, then re-enables it for a resend. The modify button
 * validates number and code, verifies the code, and only then calls requestModifyUser with the new
 * number; success posts it on RxBus as "modify_phone" and closes the screen. Each request's wait
 * dialog is closed on success or through toastMessage on failure, and onDestroy stops the timer.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityJsChangePhoneBinding;
import com.eldero.android.product.utils.Rx2Timer;
import com.eldero.android.widget.dialog.JmTipDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * description：修改手机号Activity
 */
public class JSChangePhoneActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsChangePhoneBinding> {

    private UserBlf userBlf;
    private String loginname = "";

    /**
     * Built once in initData and started again after each successful send.
     */
    private Rx2Timer rx2Timer;
    private JmTipDialog mTipDialog;

    public static void start(Context context, String loginname) {
        Intent intent = new Intent(context, JSChangePhoneActivity.class);
        intent.putExtra("loginname", loginname);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        userBlf = new UserBlf();
        loginname = getIntent().getStringExtra("loginname");
        // 验证码发送后倒计时，结束后恢复发送按钮
        rx2Timer = Rx2Timer.builder()
                .take(120)
                .period(1)
                .unit(TimeUnit.SECONDS)
                .onEmit(aLong -> {
                    // Each tick keeps the send button disabled and shows the emitted count
                    // followed by "s", so it cannot be pressed mid-countdown.
                    binding.tvSendCode.setEnabled(false);
                    binding.tvSendCode.setText(aLong + "s");
                })
                .onComplete(() -> {
                    // After the final tick the button is enabled again and relabeled for a resend.
                    binding.tvSendCode.setEnabled(true);
                    binding.tvSendCode.setText("重新发送");
                })
                .build();

    }

    @Override
    public void initView() {
        binding.topbar.setOnLeftClickListener(this::onBackPressed);
        // Only a number that is non-empty and passes StringUtils.isMobileSimple reaches
        // requestSendCode.
        binding.tvSendCode.setOnClickListener(v -> {
            String phone = binding.etPhone.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号不能为空");
            } else if (!StringUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("手机号码格式不正确");
            } else {
                this.requestSendCode(phone);
            }
        });
        // Checks run in order: empty number, number format, empty code; the first that fails shows
        // its toast and nothing is sent.
        binding.btnModify.setOnClickListener(v -> {
            String phone = binding.etPhone.getText().toString();
            String code = binding.etCode.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShort("手机号码不能为空");
            } else if (!StringUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("手机号码格式不正确");
            } else if (StringUtils.isEmpty(code)) {
                ToastUtils.showShort("验证码不能为空");
            } else {
                this.requestCheckCode(phone, code);
            }
        });
        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    private void requestSendCode(String phone) {
        mTipDialog.show();
        // The literal "1" and "2" arguments are passed as written.
        userBlf.requestSendCodeByRegister(phone, "1", "2", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                if ("000000".equals(bean.optString("retcode", ""))) {
                    ToastUtils.showShort("发送成功，请注意查收");
                    mTipDialog.dismiss();
                    // The timer starts only after a success retcode, so a failed send leaves the
                    // button usable at once.
                    rx2Timer.start();
                } else {
                    toastMessage(bean.optString("msg"));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                toastMessage(errmsg);
            }
        });
    }

    /**
     * Called only from requestCheckCode's success branch; it does not show the dialog because that
     * call opened it and left it showing.
     */
    private void requestModify(String phone) {
        userBlf.requestModifyUser(loginname, "", phone, "", "", "", "", "userModify", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                // Dismissed before the retcode check so the success branch also closes the dialog.
                mTipDialog.dismiss();
                if ("000000".equals(bean.optString("retcode", ""))) {

                    // Subscribers to "modify_phone" receive the new number before the screen
                    // closes.
                    RxBus.getInstace().post("modify_phone", phone);
                    onBackPressed();
                } else {
                    toastMessage(bean.optString("msg"));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                toastMessage(errmsg);
            }
        });
    }

    /**
     * The checked phone is handed to requestModify from inside the callback, so the number updated
     * is the one whose code was verified.
     */
    private void requestCheckCode(final String phone, String code) {
        mTipDialog.show();
        userBlf.requestCheckCodeByRegisgter(phone, code, "1", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                // The dialog stays open here because requestModify continues the same wait.
                if ("000000".equals(bean.optString("retcode", ""))) {
                    requestModify(phone);
                } else {
                    toastMessage(bean.optString("msg"));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                toastMessage(errmsg);

            }
        });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    /**
     * Every failure path ends here; the dialog is dismissed first, and an empty message shows no
     * toast.
     */
    @Override
    public void toastMessage(String s) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(s)) {
            ToastUtils.showShort(s);
        }
    }

    @Override
    public ActivityJsChangePhoneBinding getBinding(LayoutInflater inflater) {
        return ActivityJsChangePhoneBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }

    /**
     * Stops a countdown that may still be running before the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
        super.onDestroy();
    }

}
