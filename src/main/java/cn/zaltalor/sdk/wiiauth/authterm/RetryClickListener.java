/*
 * On a tap, calls the static AuthTerm21Activity.reportFailure, which takes no activity argument,
 * and then finishes the activity.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.view.View;

/**
 * 结束本次认证：上报失败并关闭页面
 */
final class RetryClickListener implements View.OnClickListener {
    private final AuthTerm21Activity activity;

    RetryClickListener(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthTerm21Activity.reportFailure();
        activity.finish();
    }
}
