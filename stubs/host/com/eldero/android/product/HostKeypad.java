/*
 * Stand-in for the phone's secure keypad library (libsecuritykeypad_jni, native code that the host can't load: a
 * device), as a Robolectric shadow of its loader (registered in robolectric.properties): a plain keypad with the keys
 * 1 to 9, a blank, 0 and delete, one password buffer per registered field, and the typed digits as the field's key
 * data (no encryption).
 */
package com.eldero.android.product;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.chinaums.securitykeypad.SecurityKeypadActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = "com.chinaums.securitykeypad.NatvieHelper", isInAndroidSdk = false)
public class HostKeypad {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private static final List<StringBuilder> buffers = new ArrayList<>();
    private static final List<Integer> lengths = new ArrayList<>();
    private static int current;

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Types the digits with a finger on the keypad screen that the app opened last. */
    public static void type(String digits) {
        View keys = Host.startNext(SecurityKeypadActivity.class).get().keypadView;
        shadowOf(Looper.getMainLooper()).idle();
        int width = keys.getWidth() / 3;
        int height = keys.getHeight() / 4;
        for (char digit : digits.toCharArray()) {
            int key = digit == '0' ? 10 : digit - '1';
            float x = key % 3 * width + width / 2f;
            float y = key / 3 * height + height / 2f;
            keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Implementation
    protected static int RenderBitmap(Bitmap bitmap, int keypadType) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(keypadType == 9 || keypadType == 11 ? Color.LTGRAY : Color.WHITE);
        canvas.drawText(KEYS[keypadType], bitmap.getWidth() / 2f, bitmap.getHeight() / 2f + 16, paint);
        return 0;
    }

    @Implementation
    protected static int InitPad(Activity act, AssetManager am) {
        return 0;
    }

    @Implementation
    protected static void ReleaseNativeResource() {
        InitBuffer();
    }

    @Implementation
    protected static int AddSKEditText() {
        buffers.add(new StringBuilder());
        lengths.add(6);
        return buffers.size() - 1;
    }

    /** 4609: the field is not registered. */
    @Implementation
    protected static int SetCurrentPasswordBuffer(int idx) {
        if (idx < 0 || idx >= buffers.size()) {
            return 4609;
        }
        current = idx;
        return 0;
    }

    /** A key 0 to 8 types 1 to 9, key 9 types 0; returns the digits typed. */
    @Implementation
    protected static int ClickPad(int clickPos) {
        StringBuilder buffer = buffers.get(current);
        if (buffer.length() < lengths.get(current)) {
            buffer.append(clickPos == 9 ? '0' : (char) ('1' + clickPos));
        }
        return buffer.length();
    }

    @Implementation
    protected static int DeletePassword(int idx) {
        StringBuilder buffer = buffers.get(current);
        if (buffer.length() > 0) {
            buffer.setLength(buffer.length() - 1);
        }
        return buffer.length();
    }

    @Implementation
    protected static String GetSKEditTextEncryptPassword(String gaussianRandom, String timeZone, int idx, String imei) {
        return buffers.get(idx).toString();
    }

    @Implementation
    protected static void SetSKEditTextPasswordLength(int length, int idx) {
        lengths.set(idx, length);
    }

    @Implementation
    protected static void InitBuffer() {
        buffers.clear();
        lengths.clear();
        current = 0;
    }

    @Implementation
    protected static int GetVersion() {
        return 1;
    }
}
