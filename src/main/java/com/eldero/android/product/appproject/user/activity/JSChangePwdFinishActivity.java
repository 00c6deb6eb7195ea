/*
 * Final screen after a password change or recovery. The back arrow, the finish button and the
 * system back key all go through onBackPressed, which logs out when the flow came from user info
 * and posts "logout" so the password screen closes as well.
 */
package com.eldero.android.product.appproject.user.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.complat.RxBus;
import com.eldero.android.product.databinding.ActivityJsChangePwdFinishBinding;
import com.eldero.android.service.UserService;

/**
 * description：修改密码完成Activity
 */
public class JSChangePwdFinishActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsChangePwdFinishBinding> {

    private String pwdFrom = "";
    /**
     * Filled by ARouter from the "/user/UserModel" route, not assigned in this class; used only on
     * the userInfo path.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void initData() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.tvChangeFinish.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            pwdFrom = getIntent().getStringExtra("pwdFrom");
            if ("login".equals(pwdFrom)) {
                binding.topToolbar.setTitle("密码找回");
            } else if ("userInfo".equals(pwdFrom)) {
                binding.topToolbar.setTitle("修改密码");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the userInfo flow calls loginout; the login recovery flow skips it.
        if (pwdFrom.equals("userInfo")) {
            userService.loginout();
        }
        // Posted with no payload for every origin; JSChangePwdActivity subscribes to this event
        // and finishes itself.
        RxBus.getInstace().post("logout", null);
        super.onBackPressed();
    }

    @Override
    public void toastMessage(String s) {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public ActivityJsChangePwdFinishBinding getBinding(LayoutInflater inflater) {
        return ActivityJsChangePwdFinishBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void setPresenter() {

    }

}
