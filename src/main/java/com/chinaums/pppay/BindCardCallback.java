/*
 * Handles the reply to the bind-card request sent from the Next button of VerifySmsCodeActivity. A
 * timeout or any error restarts the resend countdown through VerifySmsCodeActivity.startTimer and
 * shows a message. A success opens ActivityInputPayPassword for a result, which later reaches
 * onActivityResult of the same activity.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import pay.plugin.core.net.message.BindCardResponse;
import app.pay.core.PayDialogUtils;

public final class BindCardCallback extends BaseCallback {
	public final VerifySmsCodeActivity activity;

	public BindCardCallback(VerifySmsCodeActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onTimeout(Context context) {
		// 网络链接超时
		VerifySmsCodeActivity.startTimer(activity);
		// The timeout text comes from a string resource, while onError shows the server's own
		// errorDesc.
		String str = context.getResources().getString(R.string.connect_timeout);
		PayDialogUtils.showMessage(context, str);
	}
	@Override
	public void onSuccess(Context context, ParcelableModel response) {

		BindCardResponse saveResponse = (BindCardResponse) response;
		// The card is bound: the pay password then fetches its key (onActivityResult, request 10).
		Intent intent = new Intent(activity, ActivityInputPayPassword.class);
		// The pay-password page is told which screen opened it by this activity's simple class
		// name.
		intent.putExtra("pageFrom", VerifySmsCodeActivity.class.getSimpleName());
		activity.startActivityForResult(intent, 10);
	}

	@Override
	public void onError(Context context, String errorCode, String errorDesc,
			ParcelableModel response) {
		VerifySmsCodeActivity.startTimer(activity);
		PayDialogUtils.showMessage(context, errorDesc);
	}

}
