package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import plugin.pay.core.message.RequestCallback;
import plugin.pay.core.message.action.FreePwdSetResponse;
import plugin.pay.core.message.base.ResponseBase;
import plugin.pay.core.util.ToastUtil;

public final class FinishOnErrorCallback extends RequestCallback {

    public final ActivityInputPayPassword activity;

    public FinishOnErrorCallback(ActivityInputPayPassword activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context context) {
        super.onTimeout(context);
        activity.finish();
    }

    @Override
    public void onFailure(Context context, String errorCode, String errorDesc, ResponseBase responseBase) {
        ToastUtil.show(context, errorDesc);
        activity.finish();
    }

    @Override
    public void onSuccess(Context context, ResponseBase responseBase) {
        FreePwdSetResponse freePwdSetResponse = (FreePwdSetResponse) responseBase;
        String encryptData = null;
        if (!TextUtils.isEmpty(encryptData)) {
            throw new NullPointerException();
        }
    }
}
