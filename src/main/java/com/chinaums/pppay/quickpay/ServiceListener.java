package com.chinaums.pppay.quickpay;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;

/**
 * Answer of the scan-code pay screen's verify request: on success message 1000 starts the pay
 * request again.
 */
public class ServiceListener extends BaseCallback {
    public final ServiceBinder binder;

    public ServiceListener(ServiceBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onTimeout(Context context) {
    }

    @Override
    public void onError(Context context, String code, String message, ParcelableModel response) {
    }

    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        binder.handler.sendEmptyMessage(1000);
    }
}
