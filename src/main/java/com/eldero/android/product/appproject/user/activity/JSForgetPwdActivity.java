/*
 * Runs the forgot-password screen: the user enters an account, taps next, and a loading dialog
 * stays up while ForgetPwdPresenter checks the account. The presenter answers through
 * toastMessage, which closes the dialog and shows any message, or through next, which also closes
 * it and picks the follow-up screen by the age worked out from the returned ID card number. The
 * dialog is built in initView and used by the click handler in initData. A "logout" event on RxBus
 * closes the screen while it is alive.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.ForgetPwdContract;
import com.eldero.android.product.appproject.user.presenter.ForgetPwdPresenter;
import com.eldero.android.product.databinding.ActivityJsForgetPwdBinding;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.widget.dialog.JmTipDialog;

/**
 * 忘记密码
 */
public class JSForgetPwdActivity extends BaseActivity<ForgetPwdPresenter, ActivityJsForgetPwdBinding> implements ForgetPwdContract.View {

    /**
     * Loading dialog shared by the next button, toastMessage and next; it is only created in
     * initView, so every use relies on initView having run first.
     */
    private JmTipDialog mTipDialog;


    @SuppressLint("CheckResult")
    @Override
    public void initData() {

        binding.topToolbar.setOnLeftClickListener(this::finish);
        binding.tvNext.setOnClickListener(view -> {
            if (StringUtils.isEmpty(binding.etInputTele.getText().toString())) {
                ToastUtils.showShort("个人账号不能为空");
            } else {
                mTipDialog.show();
                // The fixed "1" passed here is the same value that next forwards as userType.
                presenter.requestCheckMessage("1", binding.etInputTele.getText().toString());
            }
        });

        // 退出登录时关闭当前页面
        RxBus.getInstace().toObservable("logout").compose(bindToLifecycle()).subscribe(event -> finish());
    }

    @Override
    public ActivityJsForgetPwdBinding getBinding(LayoutInflater inflater) {
        return ActivityJsForgetPwdBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        presenter = new ForgetPwdPresenter();
    }


    /**
     * FLAG_SECURE stops screenshots and screen recording of this window, which shows account and
     * identity data.
     */
    @Override
    public void initView() {
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void showEmptyView() {
    }


    /**
     * The dialog is always dismissed, but a toast appears only for a non-empty message, so an
     * empty message just closes the dialog.
     */
    @Override
    public void toastMessage(String msg) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void next(String userName, String userCardId, String userPhone,String token) {
        mTipDialog.dismiss();
        // The age from countAge picks the route: for example, a result of 18 opens
        // JSPwdAuthActivity, while 17 opens JSPwdAuthHouseActivity.
        int age = TextUtils.countAge(userCardId);
        if (age >= 18) {  //年满18岁
            Intent intent = new Intent(this, JSPwdAuthActivity.class);
            intent.putExtra("account", binding.etInputTele.getText().toString());
            intent.putExtra("userType", "1");
            intent.putExtra("pwdFrom", "login");
            startActivity(intent);
        } else {
            // Only the under-18 route forwards name, card id, phone and token.
            Intent intent = new Intent(this, JSPwdAuthHouseActivity.class);
            intent.putExtra("userName", userName);
            intent.putExtra("userCardId", userCardId);
            intent.putExtra("userPhone", userPhone);
            intent.putExtra("account", binding.etInputTele.getText().toString());
            intent.putExtra("userType", "1");
            intent.putExtra("token", token);
            intent.putExtra("pwdFrom", "login");
            startActivity(intent);
        }
    }
}
