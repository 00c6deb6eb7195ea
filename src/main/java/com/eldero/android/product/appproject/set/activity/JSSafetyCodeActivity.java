/*
 * Shows the safety-code screen, with the left toolbar button acting as back. The change link hands
 * its clicks to SafetyCodeChangeClickListener's shared instance. The other hooks are empty, so
 * this screen creates no presenter and loads no data.
 */
package com.eldero.android.product.appproject.set.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.databinding.ActivityJsSafetyCodeBinding;
import com.eldero.android.setting.SettingPresenter;

import app.set.listeners.SafetyCodeChangeClickListener;

@Route(path = "/product/set/activity/JSSafetyCodeActivity")
public class JSSafetyCodeActivity extends BaseActivity<SettingPresenter, ActivityJsSafetyCodeBinding> {

    public static final int INITIAL_STATE = 0;

    /**
     * Left empty, so presenter is never assigned here.
     */
    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityJsSafetyCodeBinding getBinding(LayoutInflater inflater) {
        return ActivityJsSafetyCodeBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // One shared listener instance serves the link, and what a tap opens is decided inside
        // that listener.
        binding.tvSafetyChange.setOnClickListener(SafetyCodeChangeClickListener.INSTANCE);
    }

    @Override
    public void toastMessage(String msg) {

    }
}
