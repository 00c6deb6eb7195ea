/*
 * Shrinks an image's encoded size by re-encoding it as JPEG at falling quality until it fits a
 * kilobyte limit, then decodes the fitting bytes back into a Bitmap.
 */
package com.fenvero.gnsmrzsdk.ht;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 人像压缩：JPEG 质量逐步降低，直到不超过 maxKb
 */
public class BitmapUtil {

    public static Bitmap compress(Bitmap bitmap, double maxKb) {
        int quality = 100;
        byte[] bytes = jpeg(bitmap, quality);
        // Quality steps 100, 90 and so on down to 10 at the lowest; if even quality 10 exceeds
        // maxKb, those bytes are used anyway. For example, 300 KB at quality 100 with maxKb 120
        // keeps stepping down until the bytes are at most 120 KB.
        while (bytes.length / 1024.0 > maxKb && quality > 10) {
            quality -= 10;
            bytes = jpeg(bitmap, quality);
        }
        // The pixel dimensions stay the same; only the compression loss differs.
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public byte[] toBytes(Bitmap bitmap) {
        return jpeg(bitmap, 100);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
