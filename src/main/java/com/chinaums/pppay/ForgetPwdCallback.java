/*
 * Handles the reply to the reset-password SMS check that VerifySmsCodeActivity sends on its
 * forgetPwd path. A timeout, or an error that has a description, restarts the resend countdown and
 * shows a message. A success opens SetPasswordActivity with the source page, the card number and
 * the typed code.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import pay.plugin.core.net.message.ResetPwdVerifyResponse;
import app.pay.core.PayDialogUtils;

public final class ForgetPwdCallback extends BaseCallback {
	public final VerifySmsCodeActivity activity;

	public ForgetPwdCallback(VerifySmsCodeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context context) {
		VerifySmsCodeActivity.startTimer(activity);
		String str = context.getResources().getString(R.string.connect_timeout);
		PayDialogUtils.showMessage(context, str);
	}

	@Override
	public void onSuccess(Context context, ParcelableModel response) {
		ResetPwdVerifyResponse getSMSCodeResponse = (ResetPwdVerifyResponse) response;
		// The code is right: the new pay password is set (SetPasswordActivity, its "forgetPwd" path).
		Intent intent = new Intent(activity, SetPasswordActivity.class);
		// The extras are read from the activity when the reply arrives, so authCode is the
		// verifyCode stored by the latest Next click.
		intent.putExtra("pageFrom", activity.pageFrom);
		intent.putExtra("cardNum", activity.cardNum);
		intent.putExtra("authCode", activity.verifyCode);
		activity.startActivity(intent);
	}

	@Override
	public void onError(Context context, String errorCode, String errorDesc,
			ParcelableModel response) {
		// An error with an empty or null description is dropped: no message is shown and the
		// countdown is not restarted.
		if (!TextUtils.isEmpty(errorDesc)) {
			// 网络请求错误错误处理
			VerifySmsCodeActivity.startTimer(activity);
			PayDialogUtils.showMessage(context, errorDesc);
		}
	}

}
