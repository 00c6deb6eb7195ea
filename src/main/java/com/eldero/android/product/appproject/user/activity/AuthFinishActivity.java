/*
 * Shows the text passed in the registerMsg extra after TextUtils.handlePhone processes it, and
 * lets the user leave with either the toolbar back arrow or the login button, both of which only
 * finish this screen.
 */
package com.eldero.android.product.appproject.user.activity;

import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.product.databinding.ActivityAuthFinishBinding;
import com.eldero.android.product.utils.TextUtils;

public class AuthFinishActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityAuthFinishBinding> {


    @Override
    public void initData() {
        // If there is no intent, the message text is left as laid out.
        if (getIntent() != null){
            String registerMsg = getIntent().getStringExtra("registerMsg");
            binding.tvMessage.setText(TextUtils.handlePhone(registerMsg));
        }
    }

    @Override
    public void initView() {
        binding.topbar.setOnLeftClickListener( this::onBackPressed);
        // The login button only closes this screen and starts nothing else.
        binding.btnLogin.setOnClickListener(v -> finish());
    }

    @Override
    public ActivityAuthFinishBinding getBinding(LayoutInflater inflater) {
        return ActivityAuthFinishBinding.inflate(inflater);
    }


    /**
     * This override and the three after it are empty, so no presenter or base-class status views
     * are used.
     */
    @Override
    public void toastMessage(String message) {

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
}
