/*
 * On a tap, calls Auth79NfcActivity.switchToBle. Unlike NfcCancelClickListener, it leaves the NFC
 * activity open.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

/**
 * 改用蓝牙认证徽章读卡
 */
final class NfcMoreClickListener implements View.OnClickListener {
    private final Auth79NfcActivity activity;

    NfcMoreClickListener(Auth79NfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Auth79NfcActivity.switchToBle(activity);
    }
}
