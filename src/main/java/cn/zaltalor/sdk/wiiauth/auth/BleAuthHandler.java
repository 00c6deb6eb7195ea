/*
 * Handles a badge search that found no device. NOT_FOUND hides the loading state and shows a
 * toast; any other message code does nothing.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 蓝牙搜索结束：未找到认证徽章时提示
 */
final class BleAuthHandler extends Handler {
    static final int NOT_FOUND = 0;
    private final Auth79BleActivity activity;

    BleAuthHandler(Auth79BleActivity activity) {
        // Uses the main looper, so ScanTask can send from its worker thread while the UI calls
        // here still run on the main thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == NOT_FOUND) {
            activity.dismissLoading();
            activity.showToast("未搜索到认证徽章，请确认徽章已开启并靠近手机");
        }
    }
}
