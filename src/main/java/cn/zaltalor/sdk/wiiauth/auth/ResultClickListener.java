/*
 * On a tap, passes the activity's authResult field to AuthResultActivity.deliverResult. The field
 * is read at click time, not when the listener is built.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

/**
 * 结果页的完成按钮和返回键：把结果交回调用方并关闭
 */
final class ResultClickListener implements View.OnClickListener {
    private final AuthResultActivity activity;

    ResultClickListener(AuthResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AuthResultActivity.deliverResult(activity, activity.authResult);
    }
}
