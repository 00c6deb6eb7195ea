/*
 * Abstract base activity for camera screens: initCameraView wires a CameraPreviewView into a
 * CameraUtil and installs a CameraEventListener, and the getters delegate to that CameraUtil.
 * Before initCameraView runs they return defaults: orientation 0, no preview size and not the
 * front camera. Frames are handed over through previewData and frameAvailable under previewLock,
 * and getPreviewData returns each available frame at most once, as a copy. convertResultCode maps
 * SDK ResultCode values onto the public RESULT_CODE ints.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraUtil;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

/**
 * ClassName:   CameraActivity
 * Description: 相机Activity
 */
public abstract class CameraActivity extends Activity {

	/**
	 * Codes 2 and 3 are never produced by convertResultCode; the others are its outputs.
	 */
	public static final int RESULT_CODE_NO_PERMISSIONS = 2;
	public static final int RESULT_CODE_CAMERA_ERROR = 3;
	public static final int RESULT_CODE_LICENSE_FILE_NOT_FOUND = 4;
	public static final int RESULT_CODE_WRONG_STATE = 5;
	public static final int RESULT_CODE_LICENSE_EXPIRE = 6;
	public static final int RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH = 7;
	public static final int RESULT_CODE_CHECK_LICENSE_FAIL = 8;
	public static final int RESULT_CODE_TIMEOUT = 9;
	public static final int RESULT_CODE_CHECK_MODEL_FAIL = 10;
	public static final int RESULT_CODE_MODEL_FILE_NOT_FOUND = 11;
	public static final int RESULT_CODE_ERROR_API_KEY_SECRET = 12;
	public static final int RESULT_CODE_NO_LISTENER_SET = 13;
	public static final int RESULT_CODE_SERVER = 14;
	public static final int RESULT_CODE_DETECT_FAIL = 15;
	public static final int RESULT_CODE_FACE_STATE = 16;
	public static final int RESULT_CODE_SDK_VERSION_MISMATCH = 17;
	public static final int RESULT_CODE_PLATFORM_NOTSUPPORTED = 18;

	/**
	 * getPreviewData reads and resets these under previewLock; frameAvailable marks whether
	 * previewData holds a frame not yet taken.
	 */
	boolean frameAvailable = false;
	byte[] previewData = null;
	final Object previewLock = new Object();

	private CameraUtil cameraUtil = null;

	/**
	 * Null or empty input counts as granted, and below Android 6.0 permissions are granted at
	 * install, so only API 23 and up checks each one, stopping at the first denial.
	 */
	protected boolean checkPermission(String... permissions) {
		if (permissions == null || permissions.length <= 0) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean hasAllPermissions = true;
			for (String permission : permissions) {
				int res = checkSelfPermission(permission);
				if (res != PackageManager.PERMISSION_GRANTED) {
					hasAllPermissions = false;
					break;
				}
			}
			if (hasAllPermissions) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * ERROR_CHECK_CONFIG_FAIL and ERROR_DETECT_FAIL both map to 15, and any unlisted value gives
	 * -1; a null code makes the switch throw NullPointerException.
	 */
	protected int convertResultCode(ResultCode code) {
		int resultCode;
		switch (code) {
			case ERROR_LICENSE_FILE_NOT_FOUND:
				resultCode = RESULT_CODE_LICENSE_FILE_NOT_FOUND;
				break;
			case ERROR_WRONG_STATE:
				resultCode = RESULT_CODE_WRONG_STATE;
				break;
			case ERROR_LICENSE_EXPIRE:
				resultCode = RESULT_CODE_LICENSE_EXPIRE;
				break;
			case ERROR_VERSION_MISMATCH:
				resultCode = RESULT_CODE_SDK_VERSION_MISMATCH;
				break;
			case ERROR_PLATFORM_NOTSUPPORTED:
				resultCode = RESULT_CODE_PLATFORM_NOTSUPPORTED;
				break;
			case ERROR_LICENSE_PACKAGE_NAME_MISMATCH:
				resultCode = RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH;
				break;
			case ERROR_CHECK_LICENSE_FAIL:
				resultCode = RESULT_CODE_CHECK_LICENSE_FAIL;
				break;
			case ERROR_CHECK_MODEL_FAIL:
				resultCode = RESULT_CODE_CHECK_MODEL_FAIL;
				break;
			case ERROR_MODEL_FILE_NOT_FOUND:
				resultCode = RESULT_CODE_MODEL_FILE_NOT_FOUND;
				break;
			case ERROR_API_KEY_SECRET:
				resultCode = RESULT_CODE_ERROR_API_KEY_SECRET;
				break;
			case ERROR_NO_LISTENER_SET:
				resultCode = RESULT_CODE_NO_LISTENER_SET;
				break;
			case ERROR_TIMEOUT:
				resultCode = RESULT_CODE_TIMEOUT;
				break;
			case ERROR_SERVER:
				resultCode = RESULT_CODE_SERVER;
				break;
			case ERROR_CHECK_CONFIG_FAIL:
			case ERROR_DETECT_FAIL:
				resultCode = RESULT_CODE_DETECT_FAIL;
				break;
			case ERROR_FACE_STATE:
				resultCode = RESULT_CODE_FACE_STATE;
				break;
			default:
				resultCode = -1;
				break;
		}
		return resultCode;
	}

	protected int getCameraOrientation() {
		return cameraUtil == null ? 0 : cameraUtil.getCameraOrientation();
	}

    public byte[] getPreviewData() {
		synchronized (previewLock) {
			byte[] data = null;
			if (previewData != null && frameAvailable) {
				// Copies into a fresh array so the caller's data is independent of previewData;
				// clearing frameAvailable makes a second call before the next frame return null.
				data = new byte[previewData.length];
				if (frameAvailable) {
					System.arraycopy(previewData, 0, data, 0, previewData.length);
					frameAvailable = false;
				} else {
					data = null;
				}
			}
			return data;
		}
    }

    protected Size getPreviewSize() {
		return cameraUtil == null ? null : cameraUtil.getPreviewSize();
	}

	/**
	 * Must run after the layout containing resId is set, or findViewById returns null; the display
	 * rotation is read once, here.
	 */
	protected void initCameraView(int resId, boolean useFrontCamera, Size caremaSize, Size previewSize) {
		cameraUtil = new CameraUtil();
		CameraPreviewView cameraPreviewView = this.findViewById(resId);
		cameraUtil.setPreviewView(cameraPreviewView, useFrontCamera, caremaSize, previewSize, getWindowManager().getDefaultDisplay().getRotation());
		cameraUtil.setOnCameraListener(new CameraEventListener(this));
	}

	protected boolean isUsingFrontCamera() {
		return cameraUtil != null && cameraUtil.isUsingFrontCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the listener stops CameraEventListener from being called while the activity is
		// paused.
		if (cameraUtil != null) {
			cameraUtil.setOnCameraListener(null);
		}
	}
}
