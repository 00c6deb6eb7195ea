package com.eldero.android.complat;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;

/**
 * Shows the error code when the SDK fails to initialize.
 */
public final class SdkInitListener implements InitListener {
    public static final SdkInitListener INSTANCE = new SdkInitListener();

    @Override
    public final void onInit(int code) {
        // Code 0 means success and shows nothing; any other code is shown to the user.
        if (code != ErrorCode.SUCCESS) {
            ToastUtils.showShort("初始化失败,错误码：" + code);
        }
    }
}
