package com.eldero.android.listener;

/**
 * Results of a speech recognition session.
 */
public interface OnRecognizerListener {
    void onError(int errorCode, String errorInfo);

    void onResult(String result, boolean isLast);
}
