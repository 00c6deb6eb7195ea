/*
 * On a tap, calls Auth79NfcActivity.switchToBle and then finishes the NFC activity, so the
 * activity does not stay open behind the Bluetooth flow.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

/**
 * 不打开 NFC：改用蓝牙认证徽章读卡
 */
final class NfcCancelClickListener implements View.OnClickListener {
    private final Auth79NfcActivity activity;

    NfcCancelClickListener(Auth79NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Auth79NfcActivity.switchToBle(activity);
        activity.finish();
    }
}
