/*
 * Handles the response to the SMS resend request sent by PayVerifyCallback. On timeout it restarts
 * the get-code countdown and shows the timeout text. On error it does both only when the server
 * gave a non-empty description, so a null or "" description changes nothing on screen.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.pay.core.PayDialogUtils;

public final class SmsResendCallback extends BaseCallback {
    private final IdentityVerifyActivity activity;

	public SmsResendCallback(IdentityVerifyActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onTimeout(Context context) {
        IdentityVerifyActivity.restartCountdown(activity);
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(final Context context,
                  ParcelableModel response) {
        throw new NullPointerException();
    }

    @Override
    public final void onError(Context context,
                        String responseCode, String responseDesc, ParcelableModel response) {
        if (!TextUtils.isEmpty(responseDesc)) {
            IdentityVerifyActivity.restartCountdown(activity);
            PayDialogUtils.showMessage(context, responseDesc);
        }
    }
}
