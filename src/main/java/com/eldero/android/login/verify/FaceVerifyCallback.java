/*
 * Turns the face verification result map into calls on a request callback: a null map fails with
 * -1, statuses 4000, 6001 and 6002 fail with that code and a fixed message, and 9000 succeeds with
 * the certifyId value.
 */
package com.eldero.android.login.verify;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.eldero.android.callback.RequestCallBack;

import java.util.Map;

/**
 * Maps the face verification result status to the request callback.
 */
public final class FaceVerifyCallback implements ICallback {
    public final RequestCallBack callback;

    public FaceVerifyCallback(RequestCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Map map) {
        // With a null callback the result is dropped.
        if (callback != null) {
            if (map == null) {
                callback.onFail(-1, "扫脸异常");
            } else if ("4000".equals(map.get("resultStatus"))) {
                callback.onFail(4000, "系统异常");
            } else if ("6001".equals(map.get("resultStatus"))) {
                callback.onFail(6001, "您已取消扫脸");
            } else if ("6002".equals(map.get("resultStatus"))) {
                callback.onFail(6002, "网络异常");
            } else if ("9000".equals(map.get("resultStatus"))) {
                // Any other status, or a missing resultStatus, calls neither method.
                callback.onSuccess(map.get("certifyId"));
            }
        }
    }
}
