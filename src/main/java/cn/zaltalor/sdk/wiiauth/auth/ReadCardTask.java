/*
 * Reads through the badge object with the nonce and upload type on the thread that runs it, and
 * sends UI work back through runOnUiThread. Data is stored on authData before the upload so that
 * an upload error can clear it.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.text.TextUtils;

/**
 * 通过认证徽章读身份证：读出的证件数据上传，读不出时提示；结束后复位读卡状态
 */
final class ReadCardTask implements Runnable {
    private final Auth79BleActivity activity;
    private final String nonce;
    private final cn.com.fri.c.a card;
    private final int uploadType;

    ReadCardTask(Auth79BleActivity activity, String nonce, cn.com.fri.c.a card, int uploadType) {
        this.activity = activity;
        this.nonce = nonce;
        this.card = card;
        this.uploadType = uploadType;
    }

    @Override
    public void run() {
        String idAuthData = card.a(nonce, uploadType);
        if (TextUtils.isEmpty(idAuthData)) {
            activity.runOnUiThread(() -> activity.showToast("读卡失败，请将身份证放在认证徽章上重试"));
        } else {
            activity.authData.setIdAuthData(idAuthData);
            activity.runOnUiThread(() -> Auth79BleActivity.uploadCardData(activity, idAuthData));
        }
        // Runs after both outcomes, so the reset also follows a failed read.
        Auth79BleActivity.resetCard(activity);
    }
}
