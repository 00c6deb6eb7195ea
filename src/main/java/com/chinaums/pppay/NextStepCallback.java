/*
 * Handles the reply to the code check sent by the next button. On success the screen closes with
 * RESULT_OK for its caller. On timeout or error a message is shown and the get-code countdown
 * restarts, so a fresh code can be requested.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import lib.pay.core.net.message.CheckVerifyCodeResponse;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

final class NextStepCallback extends BaseCallback {
	private final ActivityModifyPhoneNumber owner;

	NextStepCallback(ActivityModifyPhoneNumber owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTimeout(Context context) {
		PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
		ActivityModifyPhoneNumber.resetTimer(owner);
	};

	@Override
	public final void onSuccess(Context context, ParcelableModel response) {
		// The card's phone is changed: the result goes on to the pay code (forwarded from the risk check).
		Objects.requireNonNull((CheckVerifyCodeResponse) response);
		// The result is set before finish so the caller receives RESULT_OK.
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	};

	@Override
	public final void onError(Context context, String respCode, String msg, ParcelableModel response) {
		PayDialogUtils.showMessage(context, msg);
		ActivityModifyPhoneNumber.resetTimer(owner);
	};
}
