/*
 * Makes an SM2 key pair in Java with Bouncy Castle, using the domain parameters and random source
 * held by an Sm2Context, and hands the result back by filling the caller's PKI_DATA holders.
 */
package com.melvinix.securecore.interfaces.OriginInterfaces;

import com.melvinix.securecore.bean.PKI_DATA;

import app.core.crypto.Sm2Context;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.util.BigIntegers;

/**
 * SM2 key pairs made on the device.
 */
public class SM2Utils {

    /** publicKey gets 04||x||y, privateKey the 32-byte key; temp is not used */
    public void generateKeyPair(PKI_DATA publicKey, PKI_DATA privateKey, PKI_DATA temp) {
        Sm2Context sm2 = new Sm2Context();
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(sm2.signer, sm2.keyGenerator.random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // getEncoded(false) gives the uncompressed point, 0x04 followed by x and y, which is 65
        // bytes on a 256-bit curve.
        byte[] pub = ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false);
        // d is left-padded with zeros to exactly 32 bytes, so a key whose top byte is zero still
        // yields 32 bytes.
        byte[] pri = BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD());
        publicKey.a = pub;
        publicKey.b = pub.length;
        privateKey.a = pri;
        privateKey.b = pri.length;
    }
}
