/*
 * A main-looper Handler that turns location messages into calls on its view. It holds the view
 * until detachView clears it.
 */
package com.eldero.android.weex.jhmp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldero.android.complat.AMapLocationUtils;

/**
 * 定位结果：超时只停止定位；成功后停止定位，并以省份和城市（去掉“市”）上报使用信息
 */
public class JhmpPageHandler extends Handler {
    private JhmpPageContract.View view;

    public JhmpPageHandler(JhmpPageContract.View view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    public void detachView() {
        view = null;
        // Clearing the view and the queued messages together keeps late results from reaching a
        // closed page.
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null) {
            return;
        }
        // Location is stopped on every message, whether it reports success or timeout.
        view.stopLocation();
        if (msg.what == AMapLocationUtils.MSG_SUCCESS) {
            Bundle data = msg.getData();
            // Missing keys fall back to empty strings, and every 市 is removed from the city, so
            // 杭州市 becomes 杭州.
            view.countUseInfo(data.getString("province", ""), data.getString("city", "").replace("市", ""));
        }
    }
}
