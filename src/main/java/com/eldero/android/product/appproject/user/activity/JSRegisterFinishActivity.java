/*
 * Shows the registration-complete screen. The back text and login button are wired to listeners
 * that receive this activity. When launched with the extra from="register", the back label and
 * message change to say the ID is already registered and the user can log in. No presenter is
 * created, and toastMessage discards messages.
 */
package com.eldero.android.product.appproject.user.activity;

import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.product.databinding.ActivityJsRegisterFinishBinding;
import app.user.callback.RegisterFinishBackClickListener;
import app.user.callback.RegisterFinishExitClickListener;

/**
 * 注册成功
 *
 */
public class JSRegisterFinishActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsRegisterFinishBinding> {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.tvBack.setOnClickListener(new RegisterFinishBackClickListener(this));
        binding.btnLogin.setOnClickListener(new RegisterFinishExitClickListener(this));
        // A missing intent gives "", and calling equals on the constant keeps a null extra from
        // throwing.
        String from = getIntent() != null ? getIntent().getStringExtra("from") : "";
        if ("register".equals(from)) {
            binding.tvBack.setText("自然人实名注册");
            binding.tvMessage.setText("个人证件已注册，可点击立即登录");
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }


    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityJsRegisterFinishBinding getBinding(LayoutInflater inflater) {
        return ActivityJsRegisterFinishBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String message) {

    }
}
