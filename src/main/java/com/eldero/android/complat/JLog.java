/*
 * Logs through android.util.Log behind a global switch and default tag held in static fields; the
 * Builder writes those fields directly, so its settings apply to all callers at once and there is
 * no build step. The one-argument methods use the default tag, all at debug level except v.
 */
package com.eldero.android.complat;

import android.util.Log;

import java.util.Arrays;

/**
 * 日志工具：由 Builder 设置开关和默认标签，关闭后不输出
 */
public class JLog {

    /**
     * On by default; while false, every method returns without logging.
     */
    private static boolean enabled = true;
    private static String tag = "JLog";

    public static class Builder {

        public Builder setEnabled(boolean isEnabled) {
            enabled = isEnabled;
            return this;
        }

        public Builder setTag(String defaultTag) {
            tag = defaultTag;
            return this;
        }
    }

    public static void v(String msg) {
        vTag(tag, msg);
    }

    public static void vTag(String logTag, String msg) {
        if (enabled) {
            Log.v(logTag, msg);
        }
    }

    public static void d(String msg) {
        dTag(tag, msg);
    }

    public static void d(String logTag, String msg) {
        dTag(logTag, msg);
    }

    public static void dTag(String logTag, String msg) {
        if (enabled) {
            Log.d(logTag, msg);
        }
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void b(String msg) {
        d(msg);
    }

    public static void i(String logTag, String msg) {
        if (enabled) {
            Log.i(logTag, msg);
        }
    }

    public static void e(String logTag, String msg) {
        if (enabled) {
            Log.e(logTag, msg);
        }
    }

    public static void printMessage(String msg) {
        d(msg);
    }

    public static void printValues(Object[] values) {
        // Arrays.toString prints each element's toString, and a null array as "null".
        d(Arrays.toString(values));
    }
}
