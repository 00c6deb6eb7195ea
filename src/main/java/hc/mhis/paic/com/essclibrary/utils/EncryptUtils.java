/*
 * Encrypts bytes with RSA or AES and returns the ciphertext as Base64 bytes without line breaks,
 * decodes such Base64, and hashes text to uppercase hex MD5. Each method makes its own Cipher,
 * KeyFactory or MessageDigest, so calls share no state and need no order.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具：RSA、AES 加密后转 Base64，MD5 转大写十六进制
 */
public class EncryptUtils {

    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static byte[] encryptRSA2Base64(byte[] data, byte[] key, boolean isPublicKey, String transformation)
            throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        Cipher cipher = Cipher.getInstance(transformation);
        // A public key must be X.509-encoded bytes and a private key PKCS#8 bytes; a mismatch
        // makes the KeyFactory throw to the caller.
        cipher.init(Cipher.ENCRYPT_MODE, isPublicKey ? factory.generatePublic(new X509EncodedKeySpec(key))
                : factory.generatePrivate(new PKCS8EncodedKeySpec(key)));
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }

    public static byte[] encryptAES2Base64(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // The transformation must accept an IV, as CBC does, and the key must be 16, 24 or 32
        // bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
    }

    public static String encryptMD5ToString(String data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"))) {
            // Each digest byte becomes two uppercase hex digits with a leading zero kept (0x0A
            // gives "0A"), so the 16-byte MD5 yields 32 characters.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
