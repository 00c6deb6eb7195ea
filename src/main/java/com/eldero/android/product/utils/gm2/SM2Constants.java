/*
 * Looks up the named SM2 curve from BouncyCastle once, at class load. It exposes the curve's order
 * n and a domain parameter set, which the key and signature helpers in this package share.
 */
package com.eldero.android.product.utils.gm2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;

import java.math.BigInteger;

/**
 * SM2 推荐曲线 sm2p256v1 的参数
 */
public class SM2Constants {

    private static final X9ECParameters SM2_CURVE = GMNamedCurves.getByName("sm2p256v1");
    /**
     * The group order, which StandardDSAEncoding needs in order to decode signatures.
     */
    public static final BigInteger SM2_ECC_N = SM2_CURVE.getN();
    public static final ECDomainParameters DOMAIN_PARAMS =
            new ECDomainParameters(SM2_CURVE.getCurve(), SM2_CURVE.getG(), SM2_CURVE.getN(), SM2_CURVE.getH());
}
