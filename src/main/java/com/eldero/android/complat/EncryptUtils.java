/*
 * Offers MD5 digests, chunked RSA public-key encryption and AES in ECB or CBC mode with hex or
 * Base64 text; every AES entry point goes through aes(), and the alias methods only forward.
 * Errors in the RSA and AES paths are caught and reported through the return value instead of an
 * exception, an empty string for RSA and null for AES.
 */
package com.eldero.android.complat;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 摘要与加解密工具
 */
public class EncryptUtils {

    /**
     * MD5 摘要，大写十六进制
     */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X turns each signed byte into two upper-case digits, so -1 becomes FF and the
                // result is always 32 characters long.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * RSA 公钥加密（公钥为 Base64 的 X.509），按密钥长度分段，结果为 Base64；失败返回空串
     */
    public static String encryptRSA(String data, String publicKey) {
        try {
            // The key text must be Base64 without line breaks holding an X.509
            // SubjectPublicKeyInfo; anything else throws and yields an empty string.
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key allows 256 - 11
            // = 245 plaintext bytes per block.
            int block = key.getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < bytes.length; i += block) {
                // Each chunk becomes one modulus-sized block: 300 bytes under a 2048-bit key are
                // split into 245 + 55 and give 512 bytes of output, concatenated before encoding.
                out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * md5、hash 和单参数的 encrypt 都是 encryptMD5ToString
     */
    public static String md5(String data) {
        return encryptMD5ToString(data);
    }

    public static String hash(String data) {
        return encryptMD5ToString(data);
    }

    public static String encrypt(String data) {
        return encryptMD5ToString(data);
    }

    /**
     * AES 加密（密钥和 iv 为 UTF-8 字符串；iv 为空时用 ECB，否则 CBC；PKCS5 填充），结果为大写十六进制；失败返回 null
     */
    public static String encryptAES2HexString(String data, String key, String iv) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : aes(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key, iv)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * encryptAES2HexString 的解密；失败返回 null
     */
    public static String decryptHexStringAES(String hex, String key, String iv) {
        try {
            // Two hex characters make one byte, so "FF" parses to 255 and casts to -1; an odd
            // trailing character is ignored and a non-hex pair throws, returning null.
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            }
            return new String(aes(Cipher.DECRYPT_MODE, bytes, key, iv), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 同 encryptAES2HexString，结果为 Base64；失败返回 null
     */
    public static String encryptAES2Base64(String data, String key, String iv) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key, iv), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * encryptAES2Base64 的解密；失败返回 null
     */
    public static String decryptBase64AES(String data, String key, String iv) {
        try {
            // DEFAULT decoding also accepts input with line breaks, unlike the NO_WRAP text
            // produced on encryption.
            return new String(aes(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT), key, iv), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The three-argument encrypt and decrypt work on Base64 text; decryptAes is the same as
     * decrypt.
     */
    public static String encrypt(String data, String key, String iv) {
        return encryptAES2Base64(data, key, iv);
    }

    public static String decrypt(String data, String key, String iv) {
        return decryptBase64AES(data, key, iv);
    }

    public static String decryptAes(String data, String key, String iv) {
        return decryptBase64AES(data, key, iv);
    }

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long and, in CBC mode, the iv's 16, otherwise
     * init throws and the public callers return null.
     */
    private static byte[] aes(int mode, byte[] data, String key, String iv) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        // A null or empty iv selects ECB, where no iv is passed; decryption must use the same iv
        // rule as encryption.
        Cipher cipher = Cipher.getInstance(StringUtils.isEmpty(iv) ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
        if (StringUtils.isEmpty(iv)) {
            cipher.init(mode, spec);
        } else {
            cipher.init(mode, spec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return cipher.doFinal(data);
    }
}
