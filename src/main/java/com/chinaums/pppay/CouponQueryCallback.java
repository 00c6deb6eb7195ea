/*
 * Handles the coupon query response for the coupon selection screen. On success it hands the three
 * returned lists to the activity and its adapters and refreshes them. On timeout or error it shows
 * a message dialog instead.
 */
package com.chinaums.pppay;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.network.message.QueryCouponResponse;
import app.pay.core.PayDialogUtils;

public final class CouponQueryCallback extends BaseCallback {
	
	private final SelectCouponActivity activity;
	
	public CouponQueryCallback(SelectCouponActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTimeout(Context context) {
		PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public void onSuccess(Context context, ParcelableModel response) {
		
		QueryCouponResponse couponResponse = (QueryCouponResponse) response;
		
		// Each chained assignment points the adapter and the activity field at the same list,
		// since the adapter keeps its own reference set at construction. The adapters must already
		// exist when this runs, and onCreate builds them before it sends the query.
		activity.enableAdapter.coupons = activity.enableCoupons = couponResponse.enableCouponList;
		activity.expiredAdapter.coupons = activity.expiredCoupons = couponResponse.expiredCouponList;
		activity.usedAdapter.coupons = activity.usedCoupons = couponResponse.usedCouponList;
		activity.enableAdapter.notifyDataSetChanged();
		activity.expiredAdapter.notifyDataSetChanged();
		activity.usedAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onError(Context context, String errorCode, String errorMessage, ParcelableModel response) {
		PayDialogUtils.showMessage(context, errorMessage);
	}

}
