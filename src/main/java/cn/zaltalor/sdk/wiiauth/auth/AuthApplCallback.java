/*
 * Receives the answer to the authentication request sent from AuthEntryActivity. Both paths first
 * dismiss the loading dialog. A zero return code passes the reply to
 * AuthEntryActivity.handleApplResponse. A nonzero code or a transport error is reported through
 * ErrorReporter under the request's cert token, and the activity is closed.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;
import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthApplResp;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;
import cn.zaltalor.sdk.wiiauth.widget.dialog.loading.LoadingDialogBuilder;

/**
 * 认证申请的应答：成功时按服务端的模式打开认证页面，否则把服务端的结果交回调用方
 */
final class AuthApplCallback implements AuthHttpClient.ResultCallback<IDAuthApplResp> {
    private final AuthEntryActivity activity;
    /**
     * Kept for its cert token, which tags each failure report.
     */
    private final AuthRequestContent request;

    AuthApplCallback(AuthEntryActivity activity, AuthRequestContent request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(IDAuthApplResp resp) {
        LoadingDialogBuilder.dismiss();
        if (resp.getRetCode() == 0) {
            AuthEntryActivity.handleApplResponse(activity, resp);
        } else {
            ErrorReporter.reportWithMessage(request.getCertToken(), resp.getRetCode(), resp.getRetMessage());
            activity.finish();
        }
    }

    @Override
    public void onError(int code, String message) {
        LoadingDialogBuilder.dismiss();
        ErrorReporter.reportWithMessage(request.getCertToken(), code, message);
        activity.finish();
    }
}
