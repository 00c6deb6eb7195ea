/*
 * ARouter provider for fingerprint verification; build ties an activity to a FingerprintCallback,
 * and cancellationSignal takes no arguments and returns nothing.
 */
package com.eldero.android.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.FingerprintCallback;

/**
 * 指纹验证服务（/biometric/FingerprintManager）
 */
public interface FingerprintService extends IProvider {

    void build(Activity activity, FingerprintCallback callback);

    void cancellationSignal();
}
