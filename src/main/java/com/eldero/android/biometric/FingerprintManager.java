/*
 * Verifies the user for a caller activity in one of three ways. With no fingerprint hardware it
 * reports onHwUnavailable. With hardware but no enrolled fingers it hands off to the system
 * credential screen, so the outcome reaches the activity and not the callback. Otherwise it runs a
 * system fingerprint scan and maps each scan event onto FingerprintCallback. build keeps the
 * CancellationSignal of the scan it starts, and cancellationSignal uses it to stop that scan.
 */
package com.eldero.android.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.FingerprintCallback;
import com.eldero.android.service.FingerprintService;

/**
 * 指纹验证：系统指纹识别；设备未录入指纹时改用锁屏密码验证（请求码 8，结果回到调用页的 onActivityResult）
 */
@Route(path = "/biometric/FingerprintManager")
public class FingerprintManager implements FingerprintService {

    /**
     * Replaced each time build reaches a scan, so cancellationSignal only stops the most recent
     * scan; null until the first scan.
     */
    private CancellationSignal signal;

    @Override
    public void init(Context context) {
    }

    @Override
    public void build(Activity activity, FingerprintCallback callback) {
        android.hardware.fingerprint.FingerprintManager manager = activity.getSystemService(android.hardware.fingerprint.FingerprintManager.class);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            Intent intent = activity.getSystemService(KeyguardManager.class).createConfirmDeviceCredentialIntent(null, null);
            // A null intent means the device has no secure lock screen, so there is nothing to
            // confirm with and the caller is told the feature is unavailable.
            if (intent == null) {
                callback.onHwUnavailable();
            } else {
                activity.startActivityForResult(intent, BaseConfig.CONFIRM_DEVICE_CREDENTIALS_CODE);
            }
            return;
        }
        signal = new CancellationSignal();
        // No crypto object and flags 0: a plain identity check that is not tied to a key; the null
        // handler argument leaves callback delivery to the platform default.
        manager.authenticate(null, signal, 0, new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                callback.onSucceeded();
            }

            // A finger that does not match; the sensor keeps listening, so this can fire several
            // times before a success or an error ends the scan.
            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancellation, whether through cancellationSignal or by the user, goes to
                // onCancel; every other error, such as a lockout, is reported as a failure.
                if (errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED
                        || errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onFailed();
                }
            }
        }, null);
    }

    @Override
    public void cancellationSignal() {
        if (signal != null) {
            signal.cancel();
        }
    }
}
