/*
 * Writes a bitmap as a quality-90 JPEG to a fixed file under the external storage root, replacing
 * any earlier one. Failures are logged and not thrown, so callers get no signal.
 */
package com.fenvero.gnsmrzsdk.ht;

import android.graphics.Bitmap;

import com.fenvero.gnsmrzsdk.camerasurfaceview.CameraConfig;
import com.fenvero.gnsmrzsdk.util.AppLogger;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 留存最近一次采集的人像：CameraConfig.basePath/金陵网证/face.jpg
 */
public class ImageSaver {

    public static void save(Bitmap bitmap) {
        File dir = new File(CameraConfig.basePath + "/金陵网证/");
        dir.mkdirs();
        // Try-with-resources closes the stream even when compress or the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "face.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            AppLogger.log("人像保存失败", String.valueOf(e));
        }
    }
}
