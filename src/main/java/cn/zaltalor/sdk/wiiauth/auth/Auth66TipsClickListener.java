/*
 * On a tap, shows the portrait-capture guidance in Auth66Activity's confirm dialog, with a single
 * acknowledge label and the last two arguments null.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

/**
 * 人像采集说明
 */
final class Auth66TipsClickListener implements View.OnClickListener {
    private final Auth66Activity activity;

    Auth66TipsClickListener(Auth66Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog("请在光线充足处正对手机，按提示完成动作", "", "知道了", null, null);
    }
}
