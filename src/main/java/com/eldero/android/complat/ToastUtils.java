/*
 * Shows toasts through the application context, keeping the last one in a static field so each new
 * toast first cancels the one still on screen; every show method ends in the private show(text,
 * duration).
 */
package com.eldero.android.complat;

import android.widget.Toast;

/**
 * 吐司工具：同一时间只显示一条
 */
public class ToastUtils {

    private static Toast toast;

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // getText keeps any styling in the string resource; an unknown id throws
        // Resources.NotFoundException.
        show(UtilsInit.getApp().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * show、showToast、showMessage 都是 showShort
     */
    public static void show(CharSequence text) {
        showShort(text);
    }

    public static void show(int resId) {
        showShort(resId);
    }

    public static void showToast(CharSequence text) {
        showShort(text);
    }

    public static void showToast(int resId) {
        showShort(resId);
    }

    public static void showMessage(CharSequence text) {
        showShort(text);
    }

    public static void showMessage(int resId) {
        showShort(resId);
    }

    public static void showShortRes(int resId) {
        showShort(resId);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(CharSequence text, int duration) {
        // Cancelling first makes rapid calls replace the message instead of queueing toasts one
        // after another.
        cancel();
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        toast = Toast.makeText(UtilsInit.getApp(), text, duration);
        toast.show();
    }
}
