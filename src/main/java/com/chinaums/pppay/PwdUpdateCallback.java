package com.chinaums.pppay;

import android.content.Context;

import sdk.pay.core.net.RequestCallback;
import sdk.pay.core.net.base.BaseResponse;
import sdk.pay.core.net.model.ModifyPwdResponse;
import sdk.pay.core.util.ToastUtil;

/**
 * Handles the modify-password reply. Timeouts and errors show a toast with the server message, and
 * the page stays open.
 */
public final class PwdUpdateCallback extends RequestCallback {
    public final ModifyPayPwdActivity activity;
    
    public PwdUpdateCallback(ModifyPayPwdActivity owner) {
        activity = owner;
    }

    @Override
    public final void onTimeout(Context context) {
        ToastUtil.show(context, context.getResources()
                .getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse resp) {
        ModifyPwdResponse updatePwdResponse = (ModifyPwdResponse) resp;
        throw null;
    }

    @Override
    public final void onError(Context context, String code, String message, BaseResponse response) {
        ToastUtil.show(context, message);
    }
}
