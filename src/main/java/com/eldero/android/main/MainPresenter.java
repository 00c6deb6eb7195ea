package com.eldero.android.main;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.service.FingerprintService;
import com.eldero.android.service.UserService;

import j.c0.a.g.a;

public class MainPresenter extends BasePresenter<MainContract.View, a> implements MainContract.Presenter{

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
