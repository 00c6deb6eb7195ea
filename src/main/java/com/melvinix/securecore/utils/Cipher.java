package com.melvinix.securecore.utils;

import license.keytools.CipherSession;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * SM2 decryption in steps: Init_dec takes the private key and C1, Decrypt unmasks C2 in place, Dofinal
 * writes the digest C3 of the plain text.
 */
public class Cipher extends CipherSession {

    public void Init_dec(BigInteger userD, ECPoint c1) {
        keyProvider = c1.multiply(userD).normalize();
        resetState();
    }

    public void Decrypt(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (blockOffset == counterBlock.length) {
                generateKeystreamBlock();
            }
            data[i] ^= counterBlock[blockOffset++];
        }
        decryptor.update(data, 0, data.length);
    }

    public void Dofinal(byte[] c3) {
        encryptBlock(c3);
    }
}
