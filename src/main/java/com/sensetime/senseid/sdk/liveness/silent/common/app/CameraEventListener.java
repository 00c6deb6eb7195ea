/*
 * Camera callbacks for the activity: each preview frame replaces the activity's stored frame and
 * raises frameAvailable, and a camera error sets the camera-error result and finishes the
 * activity.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.app;

import com.sensetime.senseid.sdk.liveness.silent.common.camera.CameraUtil;

/**
 * 相机事件：最新的预览帧交给 getPreviewData 取用；相机出错时以 RESULT_CODE_CAMERA_ERROR 结束页面
 */
final class CameraEventListener implements CameraUtil.OnCameraListener {
    private final CameraActivity activity;

    CameraEventListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraDataFetched(byte[] data) {
        // Frame and flag are written under the same lock, so a reader holding previewLock sees
        // them change together.
        synchronized (activity.previewLock) {
            activity.previewData = data;
            activity.frameAvailable = true;
        }
    }

    @Override
    public void onError(int code) {
        activity.setResult(CameraActivity.RESULT_CODE_CAMERA_ERROR);
        activity.finish();
    }
}
