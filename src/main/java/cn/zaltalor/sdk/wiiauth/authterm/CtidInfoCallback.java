/*
 * Handles the answer to the info submission from AuthTerm21Activity. Return code 0 starts the
 * submit countdown. A nonzero code or a transport error shows the message through showErrorTips,
 * and no loading dialog is touched.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.CtidInfoResp;

/**
 * 认证信息提交后：受理则等待终端的认证结果，否则提示错误
 */
final class CtidInfoCallback implements AuthHttpClient.ResultCallback<CtidInfoResp> {
    private final AuthTerm21Activity activity;

    CtidInfoCallback(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CtidInfoResp resp) {
        if (resp.getRetCode() == 0) {
            AuthTerm21Activity.startSubmitCountdown(activity);
        } else {
            AuthTerm21Activity.showErrorTips(activity, resp.getRetMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        AuthTerm21Activity.showErrorTips(activity, message);
    }
}
