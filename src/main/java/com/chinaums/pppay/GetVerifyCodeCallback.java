package com.chinaums.pppay;

import android.content.Context;

import lib.pay.core.net.RequestCallback;
import lib.pay.core.net.base.BaseResponse;
import lib.pay.core.net.message.GetVerifyCodeResponse;
import lib.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Handles the get-code reply. A timeout or an error restarts the countdown and shows a toast.
 */
final class GetVerifyCodeCallback extends RequestCallback {
	private final ActivityModifyPhoneNumber owner;

	GetVerifyCodeCallback(ActivityModifyPhoneNumber owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onTimeout(Context context) {
		ActivityModifyPhoneNumber.resetTimer(owner);
		ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(Context context, BaseResponse response) {
		// 成功结果未作处理，此处总会抛出空指针异常
		Objects.requireNonNull((GetVerifyCodeResponse) response);
		throw null;
	};

	@Override
	public final void onError(Context context, String respCode, String msg, BaseResponse response) {
		// The toast shows the server message as given, which may be empty.
		ActivityModifyPhoneNumber.resetTimer(owner);
		ToastUtil.show(context, msg);
	};

}
