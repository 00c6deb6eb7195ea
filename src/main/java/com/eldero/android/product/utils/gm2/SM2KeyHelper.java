/*
 * Turns raw key bytes into BouncyCastle key parameters on the shared SM2 domain.
 */
package com.eldero.android.product.utils.gm2;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import java.math.BigInteger;

/**
 * 由密钥字节构造 SM2 密钥参数：私钥为 d，公钥为未压缩的点（04||X||Y）
 */
public class SM2KeyHelper {

    public static ECPrivateKeyParameters buildECPrivateKeyParameters(byte[] privateKey) {
        // Signum 1 reads the bytes as unsigned, so a first byte of 0x80 or more still gives a
        // positive d.
        return new ECPrivateKeyParameters(new BigInteger(1, privateKey), SM2Constants.DOMAIN_PARAMS);
    }

    public static ECPublicKeyParameters buildECPublicKeyParameters(byte[] publicKey) {
        // decodePoint throws when the bytes are not a valid point encoding on this curve.
        return new ECPublicKeyParameters(SM2Constants.DOMAIN_PARAMS.getCurve().decodePoint(publicKey), SM2Constants.DOMAIN_PARAMS);
    }
}
