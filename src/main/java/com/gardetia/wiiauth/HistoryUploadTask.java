/*
 * Background job that posts the cert token to the gateway's history endpoint and queues
 * HistoryUploadCallback on the UI thread with the reply.
 */
package com.gardetia.wiiauth;

import android.app.Activity;

import com.eldero.android.product.config.AppConfig;

import org.json.JSONObject;

class HistoryUploadTask implements Runnable {

    MynjWiiAuthManager manager;
    Activity activity;
    JSONObject params;

    HistoryUploadTask(MynjWiiAuthManager manager, Activity activity, JSONObject params) {
        this.manager = manager;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            String url = AppConfig.GATEWAY + "baymax/history";
            String response = HttpUtil.doJsonPost(activity, url, params.toString());
            activity.runOnUiThread(new HistoryUploadCallback(this, response));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so postCertToken can start another upload once this one ends.
            manager.historyThread = null;
        }
    }
}
