/*
 * Receives the answer to the Bluetooth-flow data submission. Both outcomes fill
 * Auth79BleActivity's authResult through AuthDataCallback.fill and pass it to showAuthResult. No
 * loading dialog is dismissed here.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;

final class BleAuthDataCallback implements AuthHttpClient.ResultCallback<IDAuthDataResp> {
    private final Auth79BleActivity activity;

    BleAuthDataCallback(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IDAuthDataResp resp) {
        AuthDataCallback.fill(activity.authResult, resp.getRetCode(), resp.getRetMessage(), resp.getAuthResult());
        Auth79BleActivity.showAuthResult(activity, activity.authResult);
    }

    @Override
    public void onError(int code, String message) {
        // A transport failure stores a null auth string.
        AuthDataCallback.fill(activity.authResult, code, message, null);
        Auth79BleActivity.showAuthResult(activity, activity.authResult);
    }
}
