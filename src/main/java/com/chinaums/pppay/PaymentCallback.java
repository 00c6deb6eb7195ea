package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import lib.pay.core.net.RequestCallback;
import lib.pay.core.net.message.PayMethodResponse;
import lib.pay.core.net.response.BaseResponse;
import lib.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Callback for the pay-method request sent from DialogInputPwdActivity.onCreate. Timeouts and
 * errors only show a toast and leave the dialog as it is.
 */
public final class PaymentCallback extends RequestCallback {
    public final DialogInputPwdActivity dialogActivity;

    public PaymentCallback(DialogInputPwdActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onSuccess(Context context, BaseResponse rsp) {
        // The cast throws ClassCastException if the response is not a PayMethodResponse.
        Objects.requireNonNull((PayMethodResponse) rsp);

        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    @Override
    public final void onTimeout(Context context) {
        ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String errCode, String errInfo, BaseResponse rsp) {
        ToastUtil.show(context, errInfo);
    }
}
