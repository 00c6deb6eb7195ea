/*
 * Ends the data submission. In both outcomes it dismisses the loading dialog, fills the activity's
 * authResult through AuthDataCallback.fill and opens the result page with it. A server answer
 * brings its code, message and auth result; a request error brings its code and message with a
 * null auth result.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

final class Auth22SubmitCallback implements AuthHttpClient.ResultCallback<IDAuthDataResp> {
    private final Auth22Activity activity;

    Auth22SubmitCallback(Auth22Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IDAuthDataResp resp) {
        LoadingDialogBuilder.dismiss();
        AuthDataCallback.fill(activity.authResult, resp.getRetCode(), resp.getRetMessage(), resp.getAuthResult());
        Auth22Activity.openResultPage(activity, activity.authResult);
    }

    @Override
    public void onError(int code, String message) {
        LoadingDialogBuilder.dismiss();
        AuthDataCallback.fill(activity.authResult, code, message, null);
        Auth22Activity.openResultPage(activity, activity.authResult);
    }
}
