/*
 * Builds a ContainerDialog from a plain URL, stores it on the service and shows it, with no
 * request object attached. Any exception while building or showing is logged, and the "zmCallback"
 * entry and current callback in CallbackStore are cleared.
 */
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alipay.mobile.android.verify.logger.Logger;
import com.alipay.mobile.android.verify.sdk.store.CallbackStore;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;

public class ShowContainerTask implements Runnable {
    public final ServiceImpl service;
    public final ICallback callback;
    public final Activity activity;
    public final String url;

    public ShowContainerTask(ServiceImpl service, Activity activity, String url, ICallback callback) {
        this.service = service;
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ServiceImpl.setContainerDialog(service, new ContainerDialog(activity, url, callback));
            ServiceImpl.getContainerDialog(service).show();
        } catch (Exception e) {
            Logger.t("ServiceImpl").e(e, "start container got error");

            CallbackStore.remove("zmCallback");
            CallbackStore.setCurrent((String) null);

            // An empty map is the only failure signal the caller receives from this task.
            callback.onResponse(new HashMap<String, String>());
        }
    }
}
