/*
 * Sends debug-level Logcat lines under one shared tag, formatting values with Arrays.toString or
 * String.valueOf so a null value prints as "null" instead of throwing.
 */
package cn.zaltalor.sdk.wiiauth.util;

import android.util.Log;

import java.util.Arrays;

/**
 * SDK 日志
 */
public class LogUtils {
    private static final String TAG = "WiiAuth";

    public static void log(Object... values) {
        Log.d(TAG, Arrays.toString(values));
    }

    public static void logObjects(Object[] values) {
        // The array becomes the varargs array itself, so {"a", 1} logs as [a, 1].
        log(values);
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
