/*
 * Turns text into a QR code Bitmap. The QR encoder fills a bit matrix of the requested size, and
 * each set bit becomes a black pixel while each clear bit becomes white.
 */
package com.eldero.android.product.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 生成二维码图片
 */
public class EncodingUtils {

    public static Bitmap createQRCode(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            // Pixels are laid out row by row at index y*width+x, which is the layout createBitmap
            // expects. For example, with width 200, pixel (5, 2) is index 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // Callers must check for null, which is returned when the content cannot be encoded.
            return null;
        }
    }
}
