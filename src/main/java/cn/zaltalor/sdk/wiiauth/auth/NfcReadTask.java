/*
 * Reads the card on the thread that runs it by passing tag, nonce and uploadType to the
 * com.a.a.a.a call, and sends UI work back through runOnUiThread. An empty result shows a retry
 * message. Otherwise the data is stored on authData first, so that an upload error can clear it,
 * and is then uploaded through uploadCardData.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.nfc.Tag;
import android.text.TextUtils;

/**
 * 读身份证（NFC）：读卡器用服务端随机数读出证件数据后上传，读不出时提示重新贴卡
 */
final class NfcReadTask implements Runnable {
    private final Auth79NfcActivity activity;
    private final Tag tag;
    private final String nonce;
    private final int uploadType;

    NfcReadTask(Auth79NfcActivity activity, Tag tag, String nonce, int uploadType) {
        this.activity = activity;
        this.tag = tag;
        this.nonce = nonce;
        this.uploadType = uploadType;
    }

    @Override
    public void run() {
        String idAuthData = com.a.a.a.a(tag, nonce, uploadType);
        if (TextUtils.isEmpty(idAuthData)) {
            activity.runOnUiThread(() -> activity.showMessage("读卡失败，请将身份证重新贴近手机背面"));
        } else {
            activity.authData.setIdAuthData(idAuthData);
            activity.runOnUiThread(() -> Auth79NfcActivity.uploadCardData(activity, idAuthData));
        }
        // Runs after both outcomes, so the read-end step happens whether or not the read produced
        // data.
        Auth79NfcActivity.postReadEnd(activity);
    }
}
