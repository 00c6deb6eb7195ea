/*
 * Writes error-level messages to Android's Log under the caller's tag.
 */
package com.eldero.android.jmeeting.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
