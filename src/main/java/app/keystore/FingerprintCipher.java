/*
 * Produces an AES/CBC/PKCS7 cipher for fingerprint authentication, backed by an Android Keystore
 * key that requires user authentication. The constructor loads the keystore once. createCipher
 * generates the key only when no entry exists under the fixed alias, then fetches it and
 * initializes the cipher in wrap mode. If the key has been permanently invalidated, the entry is
 * deleted, and when retry is true one more call builds a fresh key.
 */
package app.keystore;

import android.annotation.SuppressLint;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 创建指纹认证的Cipher
 */
public class FingerprintCipher {
    /**
     * Loaded once in the constructor, so createCipher can query, read and delete entries directly.
     */
    public final KeyStore keyStore;
    private static final String KEY_NAME = "com.zjsy.fingerprint.CipherHelper";

    /**
     * 创建密钥以及Cipher
     */
    @SuppressLint("NewApi")
    public final Cipher createCipher(boolean retry) throws Exception {
        Key key;
        // The key is generated only when the alias is missing, so later calls reuse the same key.
        if (!keyStore.isKeyEntry(KEY_NAME)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(true)
                            .build());
            keyGenerator.generateKey();
        }
        key = keyStore.getKey(KEY_NAME, null);
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_CBC + "/"
                + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        try {
            cipher.init(Cipher.WRAP_MODE, key);
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            // 密钥已永久失效，删除后按需重新生成一次
            keyStore.deleteEntry(KEY_NAME);
            // The recursive call passes false, so at most one regeneration is tried before the
            // exception is thrown.
            if (retry) {
                return createCipher(false);
            }
            throw new Exception("Could not create the cipher for fingerprint authentication.", e);
        }
    }

    public FingerprintCipher() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
    }
}
