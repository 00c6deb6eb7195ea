/* Stand-in for the SenseTime silent-liveness SDK's camera helper (see SilentLivenessApi): opens the camera on the
 * preview view and hands each preview frame (NV21) to the listener. */
package com.sensetime.senseid.sdk.liveness.silent.common.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

public class CameraUtil {

    public interface OnCameraListener {
        void onCameraDataFetched(byte[] data);

        void onError(int code);
    }

    private Camera camera;
    private boolean front;
    private Size previewSize;
    private int orientation;
    private OnCameraListener listener;

    public void setPreviewView(CameraPreviewView view, boolean useFrontCamera, Size cameraSize, Size previewSize, int rotation) {
        this.front = useFrontCamera;
        this.previewSize = cameraSize;
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                open(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }
        });
    }

    private void open(SurfaceHolder holder) {
        try {
            int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    camera = Camera.open(i);
                    orientation = info.orientation;
                }
            }
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback((data, c) -> {
                if (listener != null) {
                    listener.onCameraDataFetched(data);
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(3);
            }
        }
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    public int getCameraOrientation() {
        return orientation;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public boolean isUsingFrontCamera() {
        return front;
    }
}
