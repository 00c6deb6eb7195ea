/*
 * Camera activity whose reported orientation is mirrored for the front camera: a base orientation
 * of 270 is reported as 90.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import com.sensetime.senseid.sdk.liveness.silent.common.app.CameraActivity;

/**
 * ClassName:   LivenessActivity
 * Description: 活体检测Activity
 */
public class LivenessActivity extends CameraActivity {

	@Override
	public int getCameraOrientation() {
		int cameraOrientation = super.getCameraOrientation();
		return isUsingFrontCamera() ? 360 - cameraOrientation : cameraOrientation;
	}
}
