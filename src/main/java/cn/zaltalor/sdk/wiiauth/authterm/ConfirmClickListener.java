/*
 * On a tap, delegates to AuthTerm21Activity.finishWithResult and does nothing else.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.view.View;

/**
 * 打开认证结果页
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final AuthTerm21Activity activity;

    ConfirmClickListener(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
