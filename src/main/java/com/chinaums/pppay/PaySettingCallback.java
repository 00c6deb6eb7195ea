package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import plugin.pay.core.net.NetCallback;
import plugin.pay.core.net.base.BaseResponse;
import plugin.pay.core.net.message.FreePwdQueryResponse;
import plugin.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Network callback for the no-password query sent from PaySettingActivity.onCreate.
 */
public final class PaySettingCallback extends NetCallback {

    private final PaySettingActivity activity;

    public PaySettingCallback(PaySettingActivity paySettingActivity) {
        activity = paySettingActivity;
    }

    @Override
    public final void onTimeout(Context ctx) {
        // The timeout message is shown with the Context the network layer passes in.
        ToastUtil.show(ctx, ctx.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context ctx, BaseResponse respMsgZ) {
        FreePwdQueryResponse respMsg = (FreePwdQueryResponse) respMsgZ;
        // The response must be a non-null FreePwdQueryResponse. Any other type fails the cast
        // above.
        Objects.requireNonNull(respMsg);
        String reData = null;
        if(!TextUtils.isEmpty(reData)) {
            throw null;
        }
    }

    @Override
    public final void onError(Context ctx, String errCode, String errMsg, BaseResponse respMsg) {
        // The server's error message is shown as is.
        ToastUtil.show(ctx, errMsg);
    }
}
