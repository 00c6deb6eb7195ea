package com.melvinix.securecore.bean;

/**
 * SM2 cipher text, C1 (04||x||y) || C2 || C3.
 */
public class ECCCipherBlob {
    private byte[] cipher;

    public byte[] getCipher() {
        return cipher;
    }

    public void setCipher(byte[] cipher) {
        this.cipher = cipher;
    }
}
