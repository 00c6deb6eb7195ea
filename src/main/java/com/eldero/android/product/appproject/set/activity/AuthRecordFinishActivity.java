/*
 * Shows the last step of identity verification. initView titles the toolbar, makes its left button
 * go back, and hands the finish button's clicks to an AuthRecordFinishBackClickListener built with
 * this activity. The other overrides do nothing, and no presenter is created or data loaded.
 */
package com.eldero.android.product.appproject.set.activity;

import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.eldero.android.product.databinding.ActivityAuthRecordFinishBinding;

import app.set.listeners.AuthRecordFinishBackClickListener;

/**
 * The presenter type is the bare BasePresenter, since setPresenter assigns nothing.
 */
public class AuthRecordFinishActivity extends BaseActivity<BasePresenter<IView, com.trello.rxlifecycle3.android.ActivityEvent>, ActivityAuthRecordFinishBinding> {



    @Override
    public void toastMessage(String msg) {

    }


    @Override
    public void setPresenter() {

    }


    @Override
    public void initView() {
        binding.topToolbar.setTitle("身份验证");
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.tvChangeFinish.setOnClickListener(new AuthRecordFinishBackClickListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void showErrorView() {

    }

    @Override
    public ActivityAuthRecordFinishBinding getBinding(LayoutInflater inflater) {
        return ActivityAuthRecordFinishBinding.inflate(inflater);
    }
}
