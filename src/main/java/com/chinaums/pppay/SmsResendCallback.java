package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import plugin.pay.core.request.RequestCallback;
import plugin.pay.core.request.base.BaseResponse;
import plugin.pay.core.util.ToastUtil;

public final class SmsResendCallback extends RequestCallback {
    private final IdentityVerifyActivity activity;

	public SmsResendCallback(IdentityVerifyActivity activity1) {
		this.activity = activity1;
	}

    @Override
    public final void onTimeout(Context context) {
        // A timeout restarts the get-code countdown before showing the timeout toast.
        IdentityVerifyActivity.restartCountdown(activity);
        ToastUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(final Context context,
                  BaseResponse response) {
        throw new NullPointerException();
    }

    @Override
    public final void onError(Context context,
                        String responseCode, String responseDesc, BaseResponse response) {
        // An error with an empty description does nothing: no toast and no countdown restart.
        if (!TextUtils.isEmpty(responseDesc)) {
            IdentityVerifyActivity.restartCountdown(activity);
            ToastUtil.showToast(context, responseDesc);
        }
    }
}
