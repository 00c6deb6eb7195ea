/*
 * On a tap, calls Auth79NfcActivity.switchToBle and finishes the NFC activity, with the same
 * effect as NfcCancelClickListener.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

/**
 * 切换到蓝牙认证徽章读卡，并关闭 NFC 页面
 */
final class NfcSwitchClickListener implements View.OnClickListener {
    private final Auth79NfcActivity activity;

    NfcSwitchClickListener(Auth79NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Auth79NfcActivity.switchToBle(activity);
        activity.finish();
    }
}
