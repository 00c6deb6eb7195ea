/*
 * Supplies a Cipher set up for key wrapping with an AES/CBC/PKCS7 key that lives in the Android
 * keystore and can only be used after the user authenticates. The constructor loads the keystore.
 * createCipher() then gets the key, creating it on first use, and initialises the cipher in
 * WRAP_MODE. If the keystore reports that the key has been permanently invalidated, the entry is
 * deleted and one more attempt is made with a newly generated key. The public createCipher()
 * returns null on any failure, so callers must check for null.
 */
package com.eldero.android.biometric.uitls;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class CipherHelper {
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final String KEY_NAME = "com.example.fingerprint.CipherHelper";
    private static final String KEY_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    private static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    private static final String ENCRYPTION_PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    /**
     * Becomes "AES/CBC/PKCS7Padding". It must match the block mode and padding given to the key in
     * CreateKey, or cipher.init rejects the key.
     */
    private static final String TRANSFORMATION = KEY_ALGORITHM + "/" + BLOCK_MODE + "/" + ENCRYPTION_PADDING;

    private final KeyStore _keystore;

    public CipherHelper() throws Exception {
        _keystore = KeyStore.getInstance(KEYSTORE_NAME);
        // The AndroidKeyStore has to be loaded before any lookup, and it takes no input stream.
        _keystore.load(null);
    }
    //创建一个密钥对象
    private void CreateKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC) //设置分组方式
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).setUserAuthenticationRequired(true) //设置使用时是否需要用户验证采用生物登录
                .build());
        keyGenerator.generateKey(); //生成密钥对象
    }
    //获取密钥
    private Key GetKey() throws Exception {
        if (!_keystore.isKeyEntry(KEY_NAME)) {//判断是否已包含指定别名的条目
            CreateKey();
        }

        // Entries in the AndroidKeyStore have no password, so null is passed.
        return _keystore.getKey(KEY_NAME, null); //返回指定条目的key
    }
    //创建密码
    public Cipher createCipher(){
        // Stays null when the private overload throws, and callers receive that null.
        Cipher cipher=null;
        try {
            cipher=createCipher(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }
    /**
     * retry allows exactly one regeneration, so the recursion is at most two levels deep.
     */
    private Cipher createCipher(boolean retry) throws Exception {
        Key key = GetKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);//获取转换方式
        try {
            cipher.init(Cipher.WRAP_MODE, key);  //指定cipher为包装模式，使用指定的密钥key
            return cipher;//返回创建成功的cipher
        } catch (KeyPermanentlyInvalidatedException e) { //如果密钥key出现异常
            // After the invalid entry is removed, the next GetKey call finds no entry and
            // generates a new key.
            _keystore.deleteEntry(KEY_NAME); //删除指定别名的条目
            if (retry) {
                return createCipher(false);
            }
            // Reached only when even the freshly generated key is invalidated.
            throw new Exception("Could not create the cipher for fingerprint authentication.", e); //抛出其他异常
        }
    }
}
