package com.melvinix.securecore.utils;

import license.keytools.HexUtil;

/**
 * Hex conversions of the secure core (upper-case hex, as HexUtil writes it).
 */
public class HextoString {

    public static String bytes2string(byte[] bytes) {
        return bytes == null ? "" : HexUtil.toHexUpper(bytes);
    }

    public static String Bytes2HexString(byte[] bytes) {
        return bytes2string(bytes);
    }

    public static byte[] string2bytes(String hex) {
        return HexUtil.hexToBytes(hex);
    }
}
