/*
 * Opens a ContainerDialog for the activity, using the request's "url" field as the address, then
 * attaches the whole request to the dialog before showing it. On any exception it logs the error
 * and clears the "zmCallback" entry and the current callback in CallbackStore. It then answers the
 * caller with an empty map so the caller is not left waiting.
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alipay.mobile.android.verify.logger.Logger;
import com.alipay.mobile.android.verify.sdk.store.CallbackStore;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import g.a.b.e_2;

import java.util.HashMap;

public class ShowContainerRequestTask implements Runnable {
    public final ServiceImpl service;
    public final e_2 request;
    public final ICallback callback;
    public final Activity activity;

    public ShowContainerRequestTask(ServiceImpl service, Activity activity, e_2 request, ICallback callback) {
        this.service = service;
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The dialog is stored on the service first, so the two following get calls act on
            // this same instance.
            ServiceImpl.setContainerDialog(service, new ContainerDialog(activity, request.t("url"), callback));
            ServiceImpl.getContainerDialog(service).setRequest(request);
            ServiceImpl.getContainerDialog(service).show();
        } catch (Exception e) {
            Logger.t("ServiceImpl").e(e, "start container got error");

            CallbackStore.remove("zmCallback");
            CallbackStore.setCurrent((String) null);

            callback.onResponse(new HashMap<String, String>());
        }
    }
}
