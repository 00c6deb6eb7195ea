/*
 * Screen for setting or resetting the account's safety code, confirmed by an SMS verification
 * code. initView picks the title and button text from the safetyFrom mode and loads the stored
 * user, which the click handlers and callbacks then read. The send button asks the presenter for a
 * code, and the showMsgResult callback starts a 120-second resend countdown. The commit button
 * first has the presenter check the SMS code; only the showCheckMsgResult callback submits the new
 * safety code through UserBlf. On success that callback saves the code into the local user info,
 * posts a safetyCodeSet event on RxBus and closes the screen.
 */
package com.eldero.android.product.appproject.set.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.presenter.JSSafetyCodeContract;
import com.eldero.android.product.appproject.set.presenter.JSSafetyCodePresenter;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityJsSafetyCodeSetBinding;
import com.eldero.android.service.UserService;

import org.json.JSONObject;

@Route(path = "/product/set/activity/JSSafetyCodeSetActivity")
public class JSSafetyCodeSetActivity extends BaseActivity<JSSafetyCodePresenter, ActivityJsSafetyCodeSetBinding> implements JSSafetyCodeContract.View {

    /**
     * Expected to be "setSafety" or "changeSafety". Any other value leaves the layout's default
     * title and button text. The injector sets it before initView reads it.
     */
    @Autowired
    public String safetyFrom;


    private UserBlf userBlf;
    private UserInfoBean userInfoBean;
    /**
     * Starts at 121 because CountDownTimer calls onTick once as soon as it starts. That first tick
     * decrements it to 120 and shows "120秒后重发". onFinish resets it to 121 for the next send.
     */
    private int leftTime = 121;
    private CountDownTimer timer;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void setPresenter() {
        presenter = new JSSafetyCodePresenter();
    }

    @Override
    public void initData() {
        // The phone number must be non-empty and exactly 11 characters before a code is requested.
        // The third request argument is always passed empty.
        binding.tvSendCode.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.etNewPhone.getText())) {
                ToastUtils.showShort("手机号码不能为空");
            } else if (binding.etNewPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(R.string.user_phone_error);
            } else {
                // 号码含"*"时使用账户中保存的手机号
                String mobile = binding.etNewPhone.getText().toString().contains("*") ? userInfoBean.getMobile() : binding.etNewPhone.getText().toString();
                // The user type is sent as its decimal string, so usertype 1 becomes "1".
                presenter.requestMsg(mobile, String.valueOf(userInfoBean.getUsertype()), "");
            }
        });
        // The checks run in order: phone present, phone length 11, SMS code, safety code,
        // confirmation, then a match between the two entries. The first failing check shows its
        // toast and stops. Only the SMS check is sent from here.
        binding.tvCommit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.etNewPhone.getText())) {
                ToastUtils.showShort("手机号码不能为空");
            } else if (binding.etNewPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(R.string.user_phone_error);
            } else if (TextUtils.isEmpty(binding.etVerificationCode.getText())) {
                ToastUtils.showShort("验证码不能为空");
            } else if (TextUtils.isEmpty(binding.etSafetyCode.getText())) {
                ToastUtils.showShort("安全码不能为空");
            } else if (TextUtils.isEmpty(binding.etCodeSure.getText())) {
                ToastUtils.showShort("安全码确认不能为空");
            } else if (!binding.etSafetyCode.getText().toString().equals(binding.etCodeSure.getText().toString())) {
                ToastUtils.showShort("两次输入的安全码不一致");
            } else {
                // Uses the same "*" rule as the send handler, so a masked number is checked
                // against the account's stored mobile.
                if (binding.etNewPhone.getText().toString().contains("*")) {
                    presenter.requestCheckMsg(userInfoBean.getMobile(), binding.etVerificationCode.getText().toString(), String.valueOf(userInfoBean.getUsertype()));
                } else {
                    presenter.requestCheckMsg(binding.etNewPhone.getText().toString(), binding.etVerificationCode.getText().toString(), String.valueOf(userInfoBean.getUsertype()));
                }
            }
        });
    }

    @Override
    public void initView() {
        if (safetyFrom.equals("setSafety")) {
            binding.topToolbar.setTitle("安全码设置");
            binding.tvCommit.setText("设置");
            binding.tvSetMessage.setVisibility(View.VISIBLE);
        } else if (safetyFrom.equals("changeSafety")) {
            binding.topToolbar.setTitle("安全码重置");
            binding.tvCommit.setText("重置");
            binding.tvSetMessage.setVisibility(View.GONE);
        }
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // userInfoBean stays null when no UserService was injected. Both click handlers and
        // showCheckMsgResult read it, so they need the service to be present.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        userBlf = new UserBlf();
    }

    @Override
    public ActivityJsSafetyCodeSetBinding getBinding(LayoutInflater inflater) {
        return ActivityJsSafetyCodeSetBinding.inflate(inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancelling, onFinish is called directly to restore the send button's text, enabled
        // state and colour and to reset leftTime. The reference is then dropped.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
    }

    @Override
    public void showCheckMsgResult() {
        // A usertype of 1 maps to "userModify". Any other value maps to "corUserModify".
        String modifyType = userInfoBean.getUsertype() == 1 ? "userModify" : "corUserModify";
        // Only the login name, the new safety code and modifyType carry values; every other field
        // is passed as an empty string.
        userBlf.requestModifyUser(userInfoBean.getLoginname(), "", "", "", "", "", binding.etSafetyCode.getText().toString(), modifyType, "", new RequestCallBack<JSONObject>() {
            @Override
            public void onFail(int code, String msg) {
                toastMessage(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                String retcode = jsonObject.optString("retcode", "");
                // Only retcode "000000" counts as success. A missing retcode defaults to "" and
                // takes the error branch, which toasts the response's msg field.
                if ("000000".equals(retcode)) {
                    // The user info is updated and saved before the RxBus post, so it already
                    // holds the new code when the event goes out.
                    userInfoBean.setCardsafecode(binding.etSafetyCode.getText().toString());
                    userService.saveUserInfo(userInfoBean);
                    // 发送信息
                    RxBus.getInstace().post("safetyCodeSet", null);
                    onBackPressed();
                } else {
                    toastMessage(jsonObject.optString("msg"));
                }
            }
        });
    }

    @Override
    public void showMsgResult() {
        // Runs for 120 s with 1 s ticks. Each tick disables the button and shows the remaining
        // seconds in the code colour.
        timer = new CountDownTimer(120 * 1000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                leftTime--;
                binding.tvSendCode.setText(leftTime + "秒后重发");
                binding.tvSendCode.setEnabled(false);
                binding.tvSendCode.setTextColor(getResources().getColor(R.color.code_color));
            }

            @Override
            public void onFinish() {
                binding.tvSendCode.setText("发送验证码");
                binding.tvSendCode.setEnabled(true);
                leftTime = 121;
                binding.tvSendCode.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        };
        timer.start();
    }

    /**
     * Empty view, error view and showSetResult are no-ops on this screen.
     */
    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showSetResult(String msg) {

    }
}
