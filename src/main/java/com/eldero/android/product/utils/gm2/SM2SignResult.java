/*
 * Holds r and s split out of a signature. Both getters return null until decodeStandardDSA
 * succeeds.
 */
package com.eldero.android.product.utils.gm2;

import org.bouncycastle.crypto.signers.StandardDSAEncoding;

import java.io.IOException;
import java.math.BigInteger;

/**
 * SM2 签名结果：r 与 s
 */
public class SM2SignResult {

    private byte[] signR;
    private byte[] signS;

    /**
     * 把 DER 编码的签名拆成 r 和 s
     */
    public void decodeStandardDSA(byte[] signature) throws IOException {
        BigInteger[] rs = StandardDSAEncoding.INSTANCE.decode(SM2Constants.SM2_ECC_N, signature);
        // toByteArray gives a minimal two's-complement array. A value may be 33 bytes with a
        // leading zero, or shorter than 32 bytes, so callers that need fixed 32-byte halves must
        // pad or trim.
        signR = rs[0].toByteArray();
        signS = rs[1].toByteArray();
    }

    public byte[] getSignR() {
        return signR;
    }

    public byte[] getSignS() {
        return signS;
    }
}
