package com.chinaums.pppay;

import android.content.Context;

import sdk.pay.core.net.RequestCallback;
import sdk.pay.core.net.base.BaseResponse;
import sdk.pay.core.net.message.SupportCardResponse;
import sdk.pay.core.util.ToastUtil;

/**
 * Handles the reply to the supported-card request. Timeout and error show a toast and leave the
 * list screen open.
 */
public final class SupportCardCallback extends RequestCallback {
    public final SupportCardActivity activity;

    public SupportCardCallback(SupportCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, BaseResponse response) {
        ToastUtil.show(context, message);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse response) {
        SupportCardResponse cardResponse = (SupportCardResponse) response;
        // A successful response always ends in a NullPointerException.
        throw new NullPointerException();
    }
}
