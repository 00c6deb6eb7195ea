/*
 * Click handler that reports code 10002 for the given cert token through ErrorReporter and then
 * finishes the activity. NfcExitClickListener reuses it by subclassing.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.app.Activity;
import android.view.View;

import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;

/**
 * 退出认证：告诉调用方用户取消（10002）并关闭页面
 */
class ExitAuthListener implements View.OnClickListener {
    private final Activity activity;
    private final String certToken;

    ExitAuthListener(Activity activity, String certToken) {
        this.activity = activity;
        this.certToken = certToken;
    }

    @Override
    public void onClick(View v) {
        ErrorReporter.report(certToken, 10002);
        activity.finish();
    }
}
