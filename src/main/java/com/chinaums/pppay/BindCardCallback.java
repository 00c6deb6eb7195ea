package com.chinaums.pppay;

import android.content.Context;

import pay.plugin.core.net.RequestCallback;
import pay.plugin.core.net.base.BaseResponse;
import pay.plugin.core.net.message.BindCardResponse;
import pay.plugin.core.util.ToastUtil;

public final class BindCardCallback extends RequestCallback {
	public final VerifySmsCodeActivity activity;

	public BindCardCallback(VerifySmsCodeActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onTimeout(Context context) {
		// 网络链接超时
		VerifySmsCodeActivity.startTimer(activity);
		String str = context.getResources().getString(R.string.connect_timeout);
		ToastUtil.show(context, str);
	}
	@Override
	public void onSuccess(Context context, BaseResponse response) {

		BindCardResponse saveResponse = (BindCardResponse) response;
		throw new NullPointerException();
	}

	@Override
	public void onError(Context context, String errorCode, String errorDesc,
			BaseResponse response) {
		VerifySmsCodeActivity.startTimer(activity);
		ToastUtil.show(context, errorDesc);
	}

}
