package com.melvinix.securecore.utils;

/**
 * Hex helpers of the SM2 decryption.
 */
public class Util {

    public static String byteToHex(byte[] bytes) {
        return HextoString.bytes2string(bytes);
    }

    public static byte[] hexToByte(String hex) {
        return HextoString.string2bytes(hex);
    }
}
