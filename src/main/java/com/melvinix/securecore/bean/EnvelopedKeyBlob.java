package com.melvinix.securecore.bean;

/**
 * An encryption key pair handed in under an envelope: its public key, the private key encrypted under the
 * symmetric algorithm symmAlg, and that symmetric key encrypted to the container's signing key.
 */
public class EnvelopedKeyBlob {
    private ECCPublicKeyBlob pubKey;
    private byte[] encryptedPrikey;
    private ECCCipherBlob eccCipherBlob;
    private int symmAlg;

    public EnvelopedKeyBlob(ECCPublicKeyBlob pubKey, byte[] encryptedPrikey, ECCCipherBlob eccCipherBlob, int symmAlg) {
        this.pubKey = pubKey;
        this.encryptedPrikey = encryptedPrikey;
        this.eccCipherBlob = eccCipherBlob;
        this.symmAlg = symmAlg;
    }

    public ECCPublicKeyBlob getPubKey() {
        return pubKey;
    }

    public byte[] getEncryptedPrikey() {
        return encryptedPrikey;
    }

    public ECCCipherBlob getECCCipherBlob() {
        return eccCipherBlob;
    }

    public int getSymmAlg() {
        return symmAlg;
    }
}
