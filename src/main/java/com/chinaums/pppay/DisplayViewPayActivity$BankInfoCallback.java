package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import plugin.pay.core.net.RequestCallback;
import plugin.pay.core.net.base.BaseResponse;
import plugin.pay.core.net.message.BankInfoResponse;
import plugin.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Result of the bank info request sent from onCreate without a progress indicator. Timeouts and
 * failures only show a toast.
 */
public final class DisplayViewPayActivity$BankInfoCallback extends RequestCallback {
    public final DisplayViewPayActivity activity;

    public DisplayViewPayActivity$BankInfoCallback(DisplayViewPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onTimeout(Context context) {
        ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, BaseResponse baseResponse) {
        Objects.requireNonNull((BankInfoResponse) baseResponse);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    @Override
    public final void onFail(Context context, String errCode, String errInfo, BaseResponse baseResponse) {
        ToastUtil.show(context, errInfo);
    }
}
