/*
 * Keeps SM3-based key-derivation state built from an elliptic-curve point. resetState seeds two
 * digests with the point's 32-byte X coordinate (the encryptor also gets Y) and then fills
 * counterBlock with the first keystream block. generateKeystreamBlock hashes a copy of the
 * encryptor state with a 4-byte big-endian counter starting at 1, clears blockOffset and advances
 * the counter. encryptBlock adds Y to the decryptor, writes its 32-byte digest into the given
 * buffer and reseeds everything. keyProvider must be set before either method is called.
 */
package license.keytools;

import app.core.crypto.Sm3Digest;

public class CipherSession {
    public org.bouncycastle.math.ec.ECPoint keyProvider;
    public Sm3Digest encryptor;
    public Sm3Digest decryptor;
    public int counter = 1;
    public byte[] counterBlock = new byte[32];
    public byte blockOffset = 0;
    public void encryptBlock(byte[] plainText) {
        byte[] keyBytes = BigIntegerUtil.toFixedBytes(this.keyProvider.getAffineYCoord().toBigInteger());
        this.decryptor.update(keyBytes, 0, keyBytes.length);
        this.decryptor.doFinal(plainText);
        this.resetState();
    }
    public final void generateKeystreamBlock() {
        // hash the 4-byte big-endian counter on a copy of the encryptor state
        Sm3Digest hasher = new Sm3Digest(this.encryptor);
        hasher.update((byte)(this.counter >> 24 & 255));
        hasher.update((byte)(this.counter >> 16 & 255));
        hasher.update((byte)(this.counter >> 8 & 255));
        hasher.update((byte)(this.counter & 255));
        hasher.doFinal(this.counterBlock);
        this.blockOffset = 0;
        ++this.counter;
    }

    public final void resetState() {
        this.encryptor = new Sm3Digest();
        this.decryptor = new Sm3Digest();
        byte[] payload = BigIntegerUtil.toFixedBytes(keyProvider.getAffineXCoord().toBigInteger());
        this.encryptor.update(payload, 0, payload.length);
        this.decryptor.update(payload, 0, payload.length);
        byte[] xx = BigIntegerUtil.toFixedBytes(this.keyProvider.getAffineYCoord().toBigInteger());
        this.encryptor.update(xx, 0, xx.length);


        this.counter = 1;
        this.generateKeystreamBlock();
    }}
