package com.melvinix.securecore.bean;

/**
 * An SM2 key pair made on the device: the public key and the private key bytes.
 */
public class ECCKeyPairBlob {
    private final ECCPublicKeyBlob publicKey = new ECCPublicKeyBlob();
    private byte[] privateKey;

    public ECCPublicKeyBlob getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }
}
