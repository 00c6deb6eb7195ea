/*
 * Reads a QR or other barcode from a still picture instead of a camera stream. Click listeners for
 * the close and album views are attached in onCreate. A returned pick arrives in onActivityResult,
 * where the first path is decoded with ZXing and any text found is handed back to the caller
 * before the activity finishes. A failed read shows a toast and keeps the screen open, so another
 * picture can be chosen.
 */
package com.eldero.android.widget.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.widget.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;

import app.widget.scan.CaptureAlbumClickListener;
import app.widget.scan.CaptureCloseClickListener;

/**
 * QR code scan screen. The code is read from a picture chosen in the album (the live camera
 * preview is not part of this build); the text comes back as the "SCAN_RESULT" extra.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_capture);
        findViewById(R.id.capture_close).setOnClickListener(new CaptureCloseClickListener(this));
        findViewById(R.id.capture_album).setOnClickListener(new CaptureAlbumClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and data goes on; a cancelled pick or any other
        // request is ignored without a message.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        // Only the first path is decoded; an absent or empty list counts as a failed read.
        String text = paths == null || paths.isEmpty() ? null : decode(paths.get(0));
        if (text == null) {
            Toast.makeText(this, R.string.widgets_scan_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        finish();
    }

    /**
     * The text of the first code found in the picture, or null.
     */
    public static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels copies ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects; a 640x480 picture fills 307,200 ints.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns luminance into black and white by local thresholds before
            // MultiFormatReader tries the formats it supports.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            // The reader reports "no code found" as NotFoundException; mapping it to null gives
            // callers a single value to test.
            return null;
        }
    }
}
