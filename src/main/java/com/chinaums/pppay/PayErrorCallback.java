/*
 * Callback for the park-card request sent from the payment activity's onCreate. Timeouts show the
 * connection-timeout string and errors show the server's message, both through the context the
 * request layer passes in; success casts the response to the park-card type.
 */
package com.chinaums.pppay;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.net.message.ParkCardResponse;
import app.pay.core.PayDialogUtils;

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
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }
    
    @Override
    public final void onSuccess(final Context context, final ParcelableModel response)
    {
        ParkCardResponse parkCardResponse = (ParkCardResponse)response;
    }
    
    @Override
    public final void onError(final Context context, final String errorCode, final String errorMessage, final ParcelableModel response)
    {
        // Only the message is shown; the error code is not.
        PayDialogUtils.showMessage(context, errorMessage);
    }
    
}
