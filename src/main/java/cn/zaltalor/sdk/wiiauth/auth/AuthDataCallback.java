/*
 * Receives the answer to AuthEntryActivity's final data submission and also provides the static
 * fill helper that the other data callbacks share. Both outcomes dismiss the loading dialog,
 * overwrite the activity's authResult and pass it to AuthEntryActivity.showResult.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.auth.entity.AuthResult;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

/**
 * 认证数据提交的应答：结果写入 AuthResult 后打开结果页；网络失败时结果码为失败码
 */
final class AuthDataCallback implements AuthHttpClient.ResultCallback<IDAuthDataResp> {
    private final AuthEntryActivity activity;

    AuthDataCallback(AuthEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets all three fields every time, so none of them keeps a value from an earlier attempt.
     * authStr is null after transport errors.
     */
    static void fill(AuthResult result, int code, String message, String authStr) {
        result.setRetCode(code);
        result.setRetMessage(message);
        result.setAuthStr(authStr);
    }

    @Override
    public void onSuccess(IDAuthDataResp resp) {
        LoadingDialogBuilder.dismiss();
        fill(activity.authResult, resp.getRetCode(), resp.getRetMessage(), resp.getAuthResult());
        AuthEntryActivity.showResult(activity, activity.authResult);
    }

    @Override
    public void onError(int code, String message) {
        LoadingDialogBuilder.dismiss();
        fill(activity.authResult, code, message, null);
        AuthEntryActivity.showResult(activity, activity.authResult);
    }
}
