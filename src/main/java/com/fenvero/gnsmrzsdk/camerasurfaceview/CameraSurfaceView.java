/*
 * Runs a front camera preview on this surface and records video with sound from it. The camera is
 * opened when the surface is created and released when the surface is destroyed, so startRecording
 * needs a live surface. The recorder borrows the unlocked camera, and stopRecording locks it
 * again. isRecording becomes true only after start succeeds, and release() stops any recording
 * before it frees the camera.
 */
package com.fenvero.gnsmrzsdk.camerasurfaceview;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

/**
 * 前置相机预览和录像：startRecording 把音视频录到 CameraConfig.basePath/金陵网证/media/face.mp4
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public boolean isRecording;
    private Camera camera;
    private MediaRecorder recorder;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            // Turns the preview by 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure while opening or previewing frees the camera and leaves the field null,
            // so later calls skip it.
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    public void startRecording() {
        File dir = new File(CameraConfig.basePath + "/金陵网证/media/");
        // If the folder cannot be made, the failure surfaces later as an exception from prepare()
        // or start(), handled below.
        dir.mkdirs();
        try {
            recorder = new MediaRecorder();
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; stopRecording locks
                // it again.
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Sources must be set before setProfile and the output settings, and all of them
            // before prepare(); MediaRecorder rejects calls made out of this order.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_FRONT, CamcorderProfile.QUALITY_480P));
            // Stores a 270-degree rotation hint in the file for players to apply; the frames
            // themselves are not turned.
            recorder.setOrientationHint(270);
            // Every recording writes to the same file name and replaces the previous one.
            recorder.setOutputFile(new File(dir, "face.mp4").getPath());
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (Exception e) {
            // Clears a half-set-up recorder and relocks the camera; isRecording stays false.
            stopRecording();
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录像太短或未开始
            }
            // Release runs even after a failed stop, so the recorder's native resources are always
            // freed.
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        if (camera != null) {
            // Relocks whenever a camera exists, even if no recording took place.
            camera.lock();
        }
    }

    public void release() {
        // Recording stops first, so the recorder lets go of the camera before the camera is
        // released.
        stopRecording();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
