/*
 * Implemented by FingerprintManager.build; onFailed covers both non-matching fingers and scan
 * errors.
 */
package com.eldero.android.callback;

/**
 * 指纹识别的结果回调
 */
public interface FingerprintCallback {

    void onSucceeded();

    void onHwUnavailable();

    void onFailed();

    void onCancel();
}
