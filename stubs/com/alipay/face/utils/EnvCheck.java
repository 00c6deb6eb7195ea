/* Stand-in for the Alipay face-verification SDK (ZOLOZ), which no registry serves: a face check needs its face
 * service and a camera; on the host the service refuses, so a check ends with that refusal. */
package com.alipay.face.utils;

import android.hardware.Camera;
import android.os.Build;

/** The device check before a face check: Android 5 or later and a front camera. */
public final class EnvCheck {

    public enum EnvErrorType {
        ENV_SUCCESS, ENV_ERROR_LOW_OS, ENV_ERROR_NO_FRONT_CAMERA
    }

    private EnvCheck() {
    }

    public static EnvErrorType check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return EnvErrorType.ENV_ERROR_LOW_OS;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return EnvErrorType.ENV_SUCCESS;
            }
        }
        return EnvErrorType.ENV_ERROR_NO_FRONT_CAMERA;
    }
}
