/*
 * Handles the reply to a request for a new verification code. Success, timeout and error all
 * restart the get-code countdown on the owning screen. Timeout and error also show a message; for
 * an error this is the text passed in with the reply.
 */
package com.chinaums.pppay;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import lib.pay.core.net.message.GetVerifyCodeResponse;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

final class GetVerifyCodeCallback extends BaseCallback {
	private final ActivityModifyPhoneNumber owner;

	GetVerifyCodeCallback(ActivityModifyPhoneNumber owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTimeout(Context context) {
		ActivityModifyPhoneNumber.resetTimer(owner);
		PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(Context context, ParcelableModel response) {
		// The code is on its way: the get-code button counts down.
		Objects.requireNonNull((GetVerifyCodeResponse) response);
		// The cast makes a response of the wrong type throw, and requireNonNull makes a null one
		// throw, before the timer is restarted.
		ActivityModifyPhoneNumber.resetTimer(owner);
	};

	@Override
	public final void onError(Context context, String respCode, String msg, ParcelableModel response) {
		ActivityModifyPhoneNumber.resetTimer(owner);
		PayDialogUtils.showMessage(context, msg);
	};

}
