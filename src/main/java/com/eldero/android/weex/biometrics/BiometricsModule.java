/*
 * Exposes fingerprint checks to Weex pages and answers each one through a WeexCallback success or
 * error. biometricsAvaliable looks only at SDK level and hardware presence, while
 * authWithBiometrics starts a prompt through the injected FingerprintService and maps its outcomes
 * to replies. The JS callback is also kept in a field, so onActivityResult can use it to answer a
 * device-credential confirmation.
 */
package com.eldero.android.weex.biometrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.FingerprintCallback;
import com.eldero.android.service.FingerprintService;
import com.eldero.android.weex.WeexCallback;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class BiometricsModule extends WeexModule {

	@Autowired(name = "/biometric/FingerprintManager")
	public FingerprintService fingerprintService;

	private JSCallback callback;

	/**
	 * 判断指纹模块是否可用/兼容问题
	 *
	 * @param callback
	 */
	@JSMethod
	public void biometricsAvaliable(final JSCallback callback) {
		if (mWXSDKInstance.getContext() == null)
			return;
		// Below API level M, the fingerprint APIs are absent, so the module is reported as
		// unavailable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			WeexCallback.error(callback, "指纹模块不可用");
		} else {
			FingerprintManager manager = (FingerprintManager)mWXSDKInstance.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
			//硬件未检测到
			if (manager == null || !manager.isHardwareDetected()) {
				WeexCallback.error(callback, "指纹模块不可用");
			} else {
				WeexCallback.success(callback, "指纹模块可用");
			}
		}
	}

	/**
	 * 指纹验证功能
	 *
	 * @param callback
	 */
	@JSMethod
	public void authWithBiometrics(final JSCallback callback) {
		// Stored before the checks, so a later credential result still answers this caller even
		// when no prompt is started.
		this.callback = callback;
		Activity activity = (Activity)mWXSDKInstance.getContext();
		// With no service or no Activity, the JS callback gets no reply at all.
		if (fingerprintService == null || activity == null) {
			return;
		}
		// Success replies 验证成功; failure and cancel each reply with an error message.
		fingerprintService.build(activity, new FingerprintCallback() {
			@Override
			public void onSucceeded() {
				WeexCallback.success(callback, "验证成功");
			}

			@Override
			public void onHwUnavailable() {

			}

			@Override
			public void onFailed() {
				WeexCallback.error(callback, "验证失败");
			}

			@Override
			public void onCancel() {
				WeexCallback.error(callback, "取消指纹识别");
			}
		});

	}

	/**
	 * 生命周期回调
	 */
	@Override
	public void onActivityDestroy() {
		// Cancels any prompt still in progress before the base teardown runs.
		if (fingerprintService != null) {
			fingerprintService.cancellationSignal();
		}
		super.onActivityDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the credential-confirmation request code is handled; RESULT_OK reports success, any
		// other result is reported as a cancel, and both go to the callback stored by the last
		// authWithBiometrics call.
		if (requestCode == BaseConfig.CONFIRM_DEVICE_CREDENTIALS_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				WeexCallback.success(callback, "验证成功");
			} else {
				WeexCallback.error(callback, "取消指纹识别");
			}
		}
	}
}
