package com.chinaums.pppay;

import android.content.Context;

import plugin.pay.core.message.RequestCallback;
import plugin.pay.core.message.action.PasswordRetryResponse;
import plugin.pay.core.message.base.ResponseBase;
import plugin.pay.core.util.CommonUtil;
import plugin.pay.core.util.ToastUtil;

public final class PasswordRetryCallback extends RequestCallback {

    public final ActivityInputPayPassword activity;

    public PasswordRetryCallback(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Context context, String errorCode, String errorDesc, ResponseBase responseBase) {
        // 展示错误后清空密码框
        ToastUtil.show(context, errorDesc);
        activity.clearPassword();
        if (CommonUtil.isActivityOnTop(activity.getApplicationContext(), "com.chinaums.pppay.ActivityInputPayPassword")) {
            activity.passwordEditText.requestFocus();
        }
    }

    @Override
    public void onSuccess(Context context, ResponseBase responseBase) {
        PasswordRetryResponse response = (PasswordRetryResponse) responseBase;
        throw new NullPointerException();
    }
}
