/*
 * Asks the signed-in user to confirm a login identified by a scanned QR code. intentAcivity starts
 * the screen with the qrcode extra. initView reads that extra and caches the current user from
 * userService, and initData wires the no button to close the screen and the yes button to toLogin.
 * toLogin posts the user's uuid and the qrcode as AES-encrypted JSON, then finishes on success or
 * shows the server message in a toast on failure.
 */
package com.eldero.android.product.appproject.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityAccreditLoginBinding;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.service.UserService;

/**
 * 确认登录
 */

public class AccreditLoginActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityAccreditLoginBinding> {


    @Autowired(name = "/user/UserModel")
    public UserService userService;


    private String qrcode;
    private UserInfoBean userInfoBean;

    /**
     * The extra key here must match the key initView reads back.
     */
    public static void intentAcivity(Activity context, String qrcode) {
        Intent intent = new Intent(context, AccreditLoginActivity.class);
        intent.putExtra("qrcode", qrcode);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        binding.loginNo.setOnClickListener(v -> finish());

        binding.loginYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void initView() {
        qrcode = getIntent().getStringExtra("qrcode");
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // Without a user service or user info, userInfoBean stays null and the yes button does
        // nothing.
        if (userService != null)
            userInfoBean = userService.getUserInfo();
    }

    @Override
    public ActivityAccreditLoginBinding getBinding(LayoutInflater inflater) {
        return ActivityAccreditLoginBinding.inflate(inflater);
    }

    /**
     * This override and the three after it are left empty, so the screen uses no presenter and no
     * base-class message, empty or error views.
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

    private void toLogin() {
        if (userInfoBean == null) {
            return;
        }
        // The JSON is built by string concatenation; for example, uuid u1 and qrcode q9 give
        // {"uuid":"u1","qrcode":"q9"}.
        String params = "{\"uuid\":\"" + userInfoBean.getUuid() + "\",\"qrcode\":\"" + qrcode + "\"}";
        // The whole JSON is sent as the single form field params, encrypted with AppConfig.PCKEY.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "jisreceive")
                .upForms("params", AesUtil.encrypt(params, AppConfig.PCKEY))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(AccreditLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
