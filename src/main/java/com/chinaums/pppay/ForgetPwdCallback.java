package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import pay.plugin.core.net.RequestCallback;
import pay.plugin.core.net.base.BaseResponse;
import pay.plugin.core.net.message.ResetPwdVerifyResponse;
import pay.plugin.core.util.ToastUtil;

public final class ForgetPwdCallback extends RequestCallback {
	public final VerifySmsCodeActivity activity;

	public ForgetPwdCallback(VerifySmsCodeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context context) {
		VerifySmsCodeActivity.startTimer(activity);
		String str = context.getResources().getString(R.string.connect_timeout);
		ToastUtil.show(context, str);
	}

	@Override
	public void onSuccess(Context context, BaseResponse response) {
		ResetPwdVerifyResponse getSMSCodeResponse = (ResetPwdVerifyResponse) response;
		throw new NullPointerException();
	}

	@Override
	public void onError(Context context, String errorCode, String errorDesc,
			BaseResponse response) {
		if (!TextUtils.isEmpty(errorDesc)) {
			// 网络请求错误错误处理
			VerifySmsCodeActivity.startTimer(activity);
			ToastUtil.show(context, errorDesc);
		}
	}

}
