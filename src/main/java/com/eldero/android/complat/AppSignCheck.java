/*
 * Computes the SHA-1 of the app's first signing certificate as uppercase hex and compares it with
 * an expected value. isCheck strips colons and ignores case, so a value written as AB:CD:… and the
 * same digits in lower case without colons match the same digest. A failed package lookup or
 * digest gives "", which isCheck always treats as a mismatch.
 */
package com.eldero.android.complat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用签名校验：比较安装包签名证书的 SHA1 与给定值
 */
public class AppSignCheck {

    public static boolean isCheck(String sign) {
        String current = getSignSha1();
        return !StringUtils.isEmpty(current) && current.equalsIgnoreCase(sign.replace(":", ""));
    }

    /**
     * 安装包签名证书的 SHA1（十六进制），取不到时为空串
     */
    public static String getSignSha1() {
        try {
            PackageInfo info = UtilsInit.getApp().getPackageManager()
                    .getPackageInfo(UtilsInit.getApp().getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X writes each byte as two uppercase digits, unsigned: 0x0A becomes 0A and -1
                // becomes FF, so a 20-byte SHA-1 yields 40 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
