package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import sdk.pay.core.network.RequestCallback;
import sdk.pay.core.network.base.BaseResponse;
import sdk.pay.core.network.message.QueryCouponResponse;
import sdk.pay.core.util.ToastUtil;

/**
 * Coupon query result handler. A timeout shows the connect_timeout string, and a failure shows the
 * server's error message as a toast.
 */
public final class CouponQueryCallback extends RequestCallback {
	
	private final SelectCouponActivity activity;
	
	public CouponQueryCallback(SelectCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context context) {
		// The message is resolved from the context passed in at call time, not from the stored
		// activity.
		ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public void onSuccess(Context context, BaseResponse response) {
		
		QueryCouponResponse couponResponse = (QueryCouponResponse) response;
		
		String uidlLongStr = null;
		
		if (!TextUtils.isEmpty(uidlLongStr)) {
			throw new NullPointerException();
		}
		
	}

	@Override
	public void onFailure(Context context, String errorCode, String errorMessage, BaseResponse response) {
		ToastUtil.show(context, errorMessage);
	}

}
