/*
 * Reports whether the device has a front or back camera by reading the camera info for each camera
 * index through the android.hardware.Camera API.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.hardware.Camera;

/**
 * 是否有前置、后置摄像头
 */
public class CheckhasCameraUtils {

    public static boolean hasFrontFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static boolean hasBackFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static boolean hasCamera(int facing) {
        // One CameraInfo is reused; getCameraInfo overwrites it for each index.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
