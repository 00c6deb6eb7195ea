/*
 * Lets the user enter a verification code for a phone number, has the presenter check it, and on
 * success opens the password-change screen. initView reads the intent extras and builds the wait
 * dialog, which the click handler in initData, next and toastMessage all use, so initView has to
 * run before any of them. Success comes back through next and failure through toastMessage, and
 * both close the dialog that was shown when the check started.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.InputCodeContract;
import com.eldero.android.product.appproject.user.presenter.InputCodePresenter;
import com.eldero.android.product.databinding.ActivityJsInputCodeBinding;
import com.eldero.android.widget.dialog.JmTipDialog;
import app.user.callback.InputCodeBackConsumer;

/**
 * 输入验证码找回密码页面
 */
public class JSInputCodeActivity extends BaseActivity<InputCodePresenter, ActivityJsInputCodeBinding> implements InputCodeContract.View {

    /**
     * Wait dialog shown while the code check is pending; created in initView.
     */
    private JmTipDialog mTipDialog;
    /**
     * Copied from the launching intent in initView; phone and userType go into the code check,
     * while phone, account and pwdFrom are passed on to the next screen.
     */
    private String phone = "";
    private String userType = "";
    private String pwdFrom = "";
    private String account = "";

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.tvNext.setOnClickListener(v -> {
            // An empty code stops with a toast and sends no request; otherwise the dialog is shown
            // and the presenter checks the code against the stored phone and userType.
            String code = binding.etInputTele.getText().toString();
            if (StringUtils.isEmpty(code)) {
                toastMessage("验证码不能为空");
            } else {
                mTipDialog.show();
                presenter.requestCheckCode(phone, code, userType);
            }
        });
        //注册监听
        RxBus.getInstace()
                .toObservable("logout")
                .compose(this.bindToLifecycle())
                .subscribe(new InputCodeBackConsumer(this));
    }

    @Override
    public void initView() {
        //获取参数
        if (getIntent() != null) {
            userType = getIntent().getStringExtra("userType");
            pwdFrom = getIntent().getStringExtra("pwdFrom");
            account = getIntent().getStringExtra("account");
            phone = getIntent().getStringExtra("phone");
            // Only "login" and "userInfo" change the title; any other value leaves the title set
            // by the layout.
            if ("login".equals(pwdFrom)) {
                binding.topToolbar.setTitle("密码找回");
            } else if ("userInfo".equals(pwdFrom)) {
                binding.topToolbar.setTitle("修改密码");
            }
        }
        //初始化加载框
        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    @Override
    public void next() {
        // Success callback from the presenter: it closes the wait dialog and forwards phone,
        // account and pwdFrom, but not userType.
        mTipDialog.dismiss();
        Intent intent = new Intent(this, JSChangePwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("account", account);
        intent.putExtra("pwdFrom", pwdFrom);
        startActivity(intent);
    }

    @Override
    public void setPresenter() {
        presenter = new InputCodePresenter();
    }

    @Override
    public void toastMessage(String msg) {
        // Also the failure path, so the dialog is closed even when msg is empty and no toast
        // appears.
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public ActivityJsInputCodeBinding getBinding(LayoutInflater inflater) {
        return ActivityJsInputCodeBinding.inflate(inflater);
    }
}
