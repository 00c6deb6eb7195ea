/*
 * Presenter for the main screen that holds the user and fingerprint services, filled by route path
 * through ARouter injection. MainActivity calls isLockOpen once from initData. Here isLockOpen and
 * lockOpen have empty bodies, so that call has no effect.
 */
package com.eldero.android.main;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.service.FingerprintService;
import com.eldero.android.service.UserService;

import com.trello.rxlifecycle3.android.ActivityEvent;

public class MainPresenter extends BasePresenter<MainContract.View, ActivityEvent> implements MainContract.Presenter{

    private int errorNum = 2;
    @Autowired(name = "/biometric/FingerprintManager")
    public FingerprintService fingerprintService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void isLockOpen(Activity mActivity) {
    }

    private void lockOpen(Activity mActivity, UserInfoBean userInfoBean) {
    }

}
