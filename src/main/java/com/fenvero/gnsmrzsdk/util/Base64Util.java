/*
 * Base64-encodes bytes as a single line without line breaks, suitable for a form field.
 */
package com.fenvero.gnsmrzsdk.util;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
