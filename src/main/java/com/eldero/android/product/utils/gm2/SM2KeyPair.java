/*
 * Holds SM2 key material as four byte arrays (public X, public Y, private key and public key), all
 * set once by the constructor. The arrays are stored and returned by reference, so a caller's
 * changes show through.
 */
package com.eldero.android.product.utils.gm2;

/*
 * sm2密钥对 model
 */
public class SM2KeyPair {
    private byte[] publicKeyX;
    private byte[] publicKeyY;
    private byte[] privateKey;
    private byte[] publicKey;

    public SM2KeyPair(byte[] publicKeyX, byte[] publicKeyY, byte[] privateKey, byte[] publicKey) {
        this.publicKeyX = publicKeyX;
        this.publicKeyY = publicKeyY;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public byte[] getPublicKey() {return publicKey;}

    public byte[] getPublicKeyX() {
        return publicKeyX;
    }

    public byte[] getPublicKeyY() {
        return publicKeyY;
    }
}
