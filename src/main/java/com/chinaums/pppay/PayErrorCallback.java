package com.chinaums.pppay;

import android.content.Context;

import sdk.pay.core.net.BaseCallback;
import sdk.pay.core.net.base.ResponseBase;
import sdk.pay.core.net.message.ParkCardResponse;
import sdk.pay.core.util.ToastUtil;

public final class PayErrorCallback extends BaseCallback
{
    private final DialogPayActivity activity;
    
    public PayErrorCallback(final DialogPayActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onTimeout(final Context context)
    {
        ToastUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
    }
    
    @Override
    public final void onResponse(final Context context, final ResponseBase response)
    {
        ParkCardResponse parkCardResponse = (ParkCardResponse)response;
    }
    
    /**
     * Shows the server's error message unchanged.
     */
    @Override
    public final void onFail(final Context context, final String errorCode, final String errorMessage, final ResponseBase response)
    {
        ToastUtil.showToast(context, errorMessage);
    }
    
}
