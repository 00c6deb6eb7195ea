/*
 * Loads images downscaled by a power-of-two factor, and writes bitmaps at quality 100 to files or
 * byte arrays.
 */
package com.eldero.android.complat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片读取与保存
 */
public class BitmapUtils {

    /**
     * 缩小读取：按 2 的倍数采样，宽高仍不小于 maxWidth、maxHeight；读不出时为 null
     */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while halving once more still fits: a 4000×3000 image with a 1000×750 limit goes
        // from 1 to 2 to 4, then stops because 4000/8 = 500 < 1000, giving 1000×750.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存到 path（目录不存在时创建），质量 100
     */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || StringUtils.isSpace(path)) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is ignored; a directory that could not be created shows up as an
        // IOException from the stream, which returns false.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream even when compress fails.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 按 format 压缩（质量 100）成字节
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The quality value has no effect for lossless formats such as PNG.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * Same result as bitmap2Bytes.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        return bitmap2Bytes(bitmap, format);
    }
}
