/* Stand-in for the CloudWalk SDK's Base64 helper (see cn.cloudwalk.libproject.Builder). */
package cn.cloudwalk.libproject.util;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
