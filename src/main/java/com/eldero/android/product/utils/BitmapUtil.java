/*
 * Compresses Bitmaps with Bitmap.compress for three uses: JPEG bytes to shrink and decode again,
 * JPEG bytes turned into Base64 text, or a PNG written under a directory. No method changes the
 * Bitmap it is given.
 */
package com.eldero.android.product.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩、转 Base64、保存到存储卡
 */
public class BitmapUtil {

    /** 按 JPEG 质量压缩到 100KB 以内 */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality down by 10 from 100 and stops at 10, so the result can still exceed the
        // target. The size test rounds down, so anything up to 103423 bytes passes. For example,
        // 300KB at quality 100 is retried at 90, 80 and so on.
        while (baos.size() / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Returns a new Bitmap decoded from the last JPEG attempt. It may be null if decoding
        // fails.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // NO_WRAP keeps the text on one line, without the line breaks that DEFAULT adds every 76
        // characters.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /** 保存为 path + name + ".png" */
    public static void saveBitmapToSDCard(Bitmap bitmap, String path, String name) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing file with the same name is overwritten. Open or write errors, including
        // those caused by mkdirs failing, are only printed, so the caller sees no failure.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
