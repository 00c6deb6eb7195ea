/*
 * Shows the write-off tip layout at the route "/product/set/activity/WriteOffTipActivity". Only
 * initView has a body: it makes the toolbar's left button call onBackPressed. setPresenter does
 * not assign a presenter, and the view callbacks and initData have empty bodies.
 */
package com.eldero.android.product.appproject.set.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.databinding.ActivityWriteOffTipBinding;
import com.eldero.android.setting.SettingPresenter;

@Route(path = "/product/set/activity/WriteOffTipActivity")
public class WriteOffTipActivity extends BaseActivity<SettingPresenter, ActivityWriteOffTipBinding> {

    @Override
    public ActivityWriteOffTipBinding getBinding(LayoutInflater inflater) {
        return ActivityWriteOffTipBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String message) {

    }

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

    }

}
