/*
 * Runs the account write-off screen as a chain of presenter calls and view callbacks. initView
 * shows the user's phone number, builds a two-minute countdown and wires two buttons. The send
 * button calls requestMsg, and showMsgResult then locks the button and starts the countdown. The
 * write-off button calls requestCheckMsg, and showCheckMsgResult follows with requestLogout.
 * showLogoutResult then signs the user out locally and shows a confirmation dialog. The countdown
 * lives in a static field, so every instance shares it, and onDestroy cancels and clears it.
 */
package com.eldero.android.product.appproject.set.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.set.presenter.WriteOffApplyContract;
import com.eldero.android.product.appproject.set.presenter.WriteOffApplyPresenter;
import com.eldero.android.product.databinding.ActivityWriteOffApplyBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmDialog;

import io.reactivex.disposables.Disposable;

import app.set.listeners.WriteOffApplyPositiveListener;

@Route(path = "/product/set/activity/WriteOffApplyActivity")
public class WriteOffApplyActivity
    extends BaseActivity<WriteOffApplyPresenter, ActivityWriteOffApplyBinding>
    implements WriteOffApplyContract.View {

    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Read once in initView. The click handlers and showCheckMsgResult reuse it for the mobile
     * number, user type, token and papers number.
     */
    private UserInfoBean userInfoBean;
    /**
     * Static, so one timer is shared by all instances. initView replaces it, and any instance's
     * onDestroy cancels it and sets it to null.
     */
    public static MyCount myCount;

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(() -> {
            onBackPressed();
        });
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
        }
        binding.userPhone.setText(userInfoBean.getMobile());
        // 1000 * 120 = 120000 ms in total with 1000 ms ticks, so the button label updates about
        // once a second for two minutes.
        myCount = new MyCount(1000 * 120, 1000);
        binding.sendcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The countdown is not started here. It starts in showMsgResult, after the
                // presenter reports that the code was sent.
                presenter.requestMsg(userInfoBean.getMobile(), String.valueOf(userInfoBean.getUsertype()), "8");
            }
        });
        binding.userWriteoff.setOnClickListener(v -> {
            // A tap that ScreenOperationUtil treats as a fast double click is ignored, so a double
            // tap sends no second check request.
            if (ScreenOperationUtil.isFastDoubleClick()) {
                return;
            }
            String msgCode = binding.userPhoneCode.getText().toString();
            // An empty code only shows a toast asking for it, and no request is sent.
            if (StringUtils.isEmpty(msgCode)) {
                ToastUtils.showShort("请输入验证码");
            }else {
                presenter.requestCheckMsg(userInfoBean.getMobile(), msgCode, String.valueOf(userInfoBean.getUsertype()));
            }

        });

    }

    /**
     * An inner class, so onTick and onFinish can write to the activity's binding and keep the send
     * button in step with the timer.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets back its active colour, a retry label and
            // its enabled state, so a new code can be requested.
            binding.sendcodeBtn.setTextColor(Color.parseColor("#76C0F6"));
            binding.sendcodeBtn.setText("重新获取");
            binding.sendcodeBtn.setEnabled(true);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // The division truncates: with 119500 ms left, the label shows 119.
            binding.sendcodeBtn.setText((millisUntilFinished / 1000) + " 秒后重发");

        }
    }

    @Override
    public void showMsgResult() {
        // The button is greyed and disabled before the timer starts, so it cannot be tapped again
        // until onFinish enables it about 120 seconds later.
        binding.sendcodeBtn.setTextColor(Color.parseColor("#C8CED4"));
        binding.sendcodeBtn.setEnabled(false);
        myCount.start();
        ToastUtils.showShort("发送成功");
    }

    /**
     * Runs after the code is verified. It asks the presenter to cancel the account using the token
     * and papers number from userInfoBean, and showLogoutResult is the view's next step.
     */
    @Override
    public void showCheckMsgResult() {
        //注销账号请求
        presenter.requestLogout(userInfoBean.getToken(), userInfoBean.getPapersnumber());
    }

    /**
     * Signs the user out through userService before the dialog appears. The dialog's positive
     * button is handled by WriteOffApplyPositiveListener, which is given this activity.
     */
    @Override
    public void showLogoutResult() {
        //注销成功
        userService.loginout();
        new JmDialog.Builder(this).setTitle("提示").setMessage("账号已注销！")
            .setPositiveButton("确定",
                new WriteOffApplyPositiveListener(WriteOffApplyActivity.this)).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any subscription held in mDisposable when the screen is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (myCount != null) {
            myCount.cancel();
            // Cancelling and clearing the timer stops onTick and onFinish from writing to this
            // activity's binding after it is destroyed.
            myCount = null;
        }
    }

    @Override
    public ActivityWriteOffApplyBinding getBinding(LayoutInflater inflater) {
        return ActivityWriteOffApplyBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        presenter = new WriteOffApplyPresenter();
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    private Disposable mDisposable;
}
