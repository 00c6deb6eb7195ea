package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import plugin.pay.core.net.NetCallback;
import plugin.pay.core.net.base.BaseResponse;
import plugin.pay.core.net.message.SeedUpdateResponse;
import plugin.pay.core.util.ToastUtil;

import java.util.Objects;

/**
 * Handles the seed update sent after the password is entered in SeedDueIdentifyActivity.
 */
public final class SeedDueErrorCallback extends NetCallback {
	
	private final SeedDueIdentifyActivity activity;
	
	public SeedDueErrorCallback(SeedDueIdentifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Context ctx, BaseResponse respMsgZ) {
		SeedUpdateResponse respMsg = (SeedUpdateResponse) respMsgZ;
		// The response must be a non-null SeedUpdateResponse. Any other type fails the cast above.
		Objects.requireNonNull(respMsg);
		String errorMessage = null;
		if(!TextUtils.isEmpty(errorMessage)) {
			throw null;
		}
		ToastUtil.show(ctx, errorMessage);
	}

}
