package com.chinaums.pppay;

import android.content.Context;

import lib.pay.core.net.RequestCallback;
import lib.pay.core.net.base.BaseResponse;
import lib.pay.core.net.message.CheckVerifyCodeResponse;
import lib.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Handles the verify-code check. A timeout or an error shows a toast and restarts the get-code
 * countdown.
 */
final class NextStepCallback extends RequestCallback {
	private final ActivityModifyPhoneNumber owner;

	NextStepCallback(ActivityModifyPhoneNumber owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTimeout(Context context) {
		ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
		ActivityModifyPhoneNumber.resetTimer(owner);
	};

	@Override
	public final void onSuccess(Context context, BaseResponse response) {
		// 成功结果未作处理，此处总会抛出空指针异常
		Objects.requireNonNull((CheckVerifyCodeResponse) response);
		throw null;
	};

	@Override
	public final void onError(Context context, String respCode, String msg, BaseResponse response) {
		// The server message is shown unchanged.
		ToastUtil.show(context, msg);
		ActivityModifyPhoneNumber.resetTimer(owner);
	};
}
