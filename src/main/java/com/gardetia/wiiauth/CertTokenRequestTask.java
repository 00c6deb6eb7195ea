/*
 * Background job that posts the person's details as JSON to the gateway and queues
 * CertTokenResponseHandler on the UI thread with the reply.
 */
package com.gardetia.wiiauth;

import android.app.Activity;

import com.eldero.android.product.config.AppConfig;

import org.json.JSONObject;

class CertTokenRequestTask implements Runnable {

    final MynjWiiAuthManager manager;
    final Activity activity;
    final JSONObject requestParams;

    CertTokenRequestTask(MynjWiiAuthManager manager, Activity activity, JSONObject requestParams) {
        this.manager = manager;
        this.activity = activity;
        this.requestParams = requestParams;
    }

    @Override
    public void run() {
        try {
            String url = AppConfig.GATEWAY + "baymax/cert_token";
            String responseJson = HttpUtil.doJsonPost(activity, url, requestParams.toString());
            activity.runOnUiThread(new CertTokenResponseHandler(this, responseJson));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, even after an exception, so requestAuth can start another
            // request; while it is set, new calls start none.
            manager.certTokenThread = null;
        }
    }
}
