/*
 * Receives the answer to the NFC-flow data submission. Both outcomes fill Auth79NfcActivity's
 * authResult through AuthDataCallback.fill and pass it to showAuthResult. No loading dialog is
 * touched here.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;

final class NfcAuthDataCallback implements AuthHttpClient.ResultCallback<IDAuthDataResp> {
    private final Auth79NfcActivity activity;

    NfcAuthDataCallback(Auth79NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IDAuthDataResp resp) {
        AuthDataCallback.fill(activity.authResult, resp.getRetCode(), resp.getRetMessage(), resp.getAuthResult());
        Auth79NfcActivity.showAuthResult(activity, activity.authResult);
    }

    @Override
    public void onError(int code, String message) {
        // A transport failure has no auth string, so null is stored.
        AuthDataCallback.fill(activity.authResult, code, message, null);
        Auth79NfcActivity.showAuthResult(activity, activity.authResult);
    }
}
