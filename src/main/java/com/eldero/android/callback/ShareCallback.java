/*
 * Each outcome carries the platform of type T and an int action, so one listener can serve several
 * platforms.
 */
package com.eldero.android.callback;

import java.util.HashMap;

/**
 * 分享和第三方登录的结果回调
 */
public interface ShareCallback<T> {

    void onComplete(T platform, int action, HashMap<String, Object> res);

    void onError(T platform, int action, Throwable throwable);

    void onCancel(T platform, int action);
}
