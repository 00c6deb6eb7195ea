package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.os.Handler;

/**
 * The verify request of the scan-code pay screen: its context and the handler that hears the outcome.
 */
public class ServiceBinder {
    public final Context context;
    public final Handler handler;

    public ServiceBinder(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
