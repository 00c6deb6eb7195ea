package com.chinaums.pppay;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.net.message.SupportCardResponse;
import app.pay.core.PayDialogUtils;

/**
 * Handles the reply to the supported-card request. Timeout and error show a toast and leave the
 * list screen open.
 */
public final class SupportCardCallback extends BaseCallback {
    public final SupportCardActivity activity;

    public SupportCardCallback(SupportCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel response) {
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel response) {
        SupportCardResponse cardResponse = (SupportCardResponse) response;
        // A successful response always ends in a NullPointerException.
        throw new NullPointerException();
    }
}
