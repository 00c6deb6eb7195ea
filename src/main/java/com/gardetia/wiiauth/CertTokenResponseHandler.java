/*
 * Runs on the UI thread with the gateway's reply to the token request and chooses the next step.
 */
package com.gardetia.wiiauth;

import org.json.JSONException;
import org.json.JSONObject;

class CertTokenResponseHandler implements Runnable {

    private CertTokenRequestTask task;
    private String responseJson;

    CertTokenResponseHandler(CertTokenRequestTask task, String responseJson) {
        this.task = task;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        try {
            JSONObject responseObj = new JSONObject(responseJson);
            // retCode 0, also read when the key is missing since optInt defaults to 0, passes the
            // whole reply on to launch the SDK; other codes go to the listener with error_msg.
            if (responseObj.optInt("retCode") == 0) {
                task.manager.requestAuth(task.activity, responseJson.toString());

            } else {
                task.manager.dispatchResult(responseObj.optInt("retCode"), responseObj.optString("error_msg"));
            }
        } catch (JSONException e) {
            // An empty reply, which HttpUtil returns on any failure, fails to parse and lands here
            // as 500.
            task.manager.dispatchResult(500,"数据异常");
            e.printStackTrace();
        }
    }
}
