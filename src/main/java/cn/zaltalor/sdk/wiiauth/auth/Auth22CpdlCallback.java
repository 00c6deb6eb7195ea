/*
 * Handles the check's answer. A retCode of 0 passes the activity's applResp to submitAuthData
 * without dismissing the loading dialog. Any other code goes through onError, so both a request
 * error and a refused code dismiss the dialog and show the message.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

/**
 * 认证码通过后提交认证数据；未通过时提示并留在人像页
 */
final class Auth22CpdlCallback implements AuthHttpClient.ResultCallback<IDAuthDataResp> {
    private final Auth22Activity activity;

    Auth22CpdlCallback(Auth22Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IDAuthDataResp resp) {
        if (resp.getRetCode() == 0) {
            Auth22Activity.submitAuthData(activity, activity.applResp);
        } else {
            onError(resp.getRetCode(), resp.getRetMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        LoadingDialogBuilder.dismiss();
        activity.showMessage(message);
    }
}
