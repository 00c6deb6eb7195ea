/*
 * Writes debug log lines under one fixed tag, joining the caller's tag and message with a space.
 */
package com.fenvero.gnsmrzsdk.util;

import android.util.Log;

public class AppLogger {

    public static void log(String tag, String message) {
        Log.d("JLWZ", tag + " " + message);
    }
}
