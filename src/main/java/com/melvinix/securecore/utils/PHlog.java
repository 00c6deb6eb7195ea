package com.melvinix.securecore.utils;

import android.util.Log;

/**
 * Debug log of the secure core.
 */
public class PHlog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
