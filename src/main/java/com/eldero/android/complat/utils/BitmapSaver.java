/*
 * Saves a Bitmap as dir/name.png through BitmapUtils.save, or first fetches it from a URL on the
 * calling thread and decodes it; each alias forwards to one of these two.
 */
package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldero.android.complat.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 把图片保存为 dir 下的 name.png；网址的图片先下载（须在子线程调用）
 */
public class BitmapSaver {

    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        // java.io.File joins the parts, so dir "/a/b/" and name "pic" give "/a/b/pic.png".
        return BitmapUtils.save(bitmap, new File(dir, name + ".png").getPath(), Bitmap.CompressFormat.PNG);
    }

    public static boolean save(Bitmap bitmap, String dir, String name) {
        return saveBitmap(bitmap, dir, name);
    }

    public static boolean downloadBitmap(String url, String dir, String name) {
        try (InputStream in = new URL(url).openStream()) {
            return saveBitmap(BitmapFactory.decodeStream(in), dir, name);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean save(String url, String dir, String name) {
        return downloadBitmap(url, dir, name);
    }

    public static boolean downloadAndSave(String url, String dir, String name) {
        return downloadBitmap(url, dir, name);
    }
}
