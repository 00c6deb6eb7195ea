/*
 * Holds the external storage root path, read once when the class loads, under which the camera and
 * image code build their folders.
 */
package com.fenvero.gnsmrzsdk.camerasurfaceview;

import android.os.Environment;

/**
 * 录像的存放目录：外部存储下的 "金陵网证/media/face.mp4"
 */
public class CameraConfig {
    public static final String basePath = Environment.getExternalStorageDirectory().getPath();
}
