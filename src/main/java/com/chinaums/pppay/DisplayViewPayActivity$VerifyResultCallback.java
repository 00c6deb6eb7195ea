package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import plugin.pay.core.net.RequestCallback;
import plugin.pay.core.net.base.BaseResponse;
import plugin.pay.core.net.message.VerifyResponse;
import plugin.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Handles the VerifyRequest sent after the unbind password is entered.
 */
public final class DisplayViewPayActivity$VerifyResultCallback extends RequestCallback {
    public final DisplayViewPayActivity activity;

	@Override
    public final void onFail(Context context, String errCode, String errInfo, BaseResponse response) {
        ToastUtil.show(context, errInfo);
        Toast.makeText(activity.getApplicationContext(), errInfo, Toast.LENGTH_LONG).show();
        activity.handler.postDelayed(new DisplayViewPayActivity$VerifyResultCallback$OpenPasswordRunnable(this), 500L);
    }

    public DisplayViewPayActivity$VerifyResultCallback(DisplayViewPayActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onSuccess(Context context, BaseResponse response) {
        Objects.requireNonNull((VerifyResponse) response);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        ToastUtil.show(context, null);
    }
}
