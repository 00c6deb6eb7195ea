/*
 * Stand-in for the secure core's native library ("native-lib", reached through JNI from CoreLib, native code that the
 * host can't load), as a Robolectric shadow of CoreLib (registered in robolectric.properties): the functions that the
 * key container calls, done in Java on the SM2 curve and SM3 with BouncyCastle. Keys and points come back as blobs of
 * a 4-byte bit length and the coordinates, each right-aligned in 64 bytes.
 */
package com.eldero.android.product;

import com.melvinix.securecore.bean.PKI_DATA;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

@Implements(className = "com.melvinix.securecore.CoreLib", isInAndroidSdk = false)
public class HostCoreLib {

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new key pair: public_part_key gets the public point, em_data the private key. */
    @Implementation
    protected long SDF_GenerateKeyPair_ECC_PartOne(long hSessionHandle, int uiAlgID, int uiKeyBits, PKI_DATA public_part_key, PKI_DATA em_data) {
        BigInteger d = BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.ONE), RANDOM);
        ECPoint p = SM2.getG().multiply(d).normalize();
        set(public_part_key, blob(p.getAffineXCoord().toBigInteger(), p.getAffineYCoord().toBigInteger()));
        set(em_data, blob(d, null));
        return 0;
    }

    /** The first half of a signature: a fresh random point in data, its scalar in des. */
    @Implementation
    protected long SDF_ExternalSign_ECC_PartOne_1(long hSessionHandle, int uiAlgID, PKI_DATA data, PKI_DATA des) {
        return SDF_GenerateKeyPair_ECC_PartOne(hSessionHandle, uiAlgID, 256, data, des);
    }

    /**
     * The device's end of a signature shared with the key server: with its key share d (the point d·G went to the
     * server, which made the public key from it), its nonce k1 and the server's r, s2, s3, s = (k1·s2 + s3)/d - r.
     * out_data_len gets r and s, each right-aligned in 64 bytes.
     */
    @Implementation
    protected long SDF_ExternalSign_ECC_PartOne_2(long hSessionHandle, int uiAlgID, PKI_DATA e_r_2, PKI_DATA e_s_2, PKI_DATA ps_r_1, PKI_DATA ps_s_1, PKI_DATA out_data, PKI_DATA out_data_len) {
        BigInteger n = SM2.getN();
        BigInteger d1 = value(e_r_2).modInverse(n);
        BigInteger r = value(ps_r_1);
        BigInteger s = d1.multiply(value(e_s_2)).multiply(value(ps_s_1)).add(d1.multiply(value(out_data))).subtract(r).mod(n);
        if (s.signum() == 0) {
            return 1;
        }
        byte[] sig = new byte[128];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, sig, 32, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, sig, 96, 32);
        set(out_data_len, sig);
        return 0;
    }

    /** The number in a blob (at byte 36) */
    private static BigInteger value(PKI_DATA blob) {
        return new BigInteger(1, java.util.Arrays.copyOfRange(blob.a, 36, 68));
    }

    /** SM3 of Z || pucData, Z taken over the signer id S and the public key blob R; the 32 bytes go to data. */
    @Implementation
    protected long SDF_Hash(long hSessionHandle, int uiAlgID, PKI_DATA R, PKI_DATA S, PKI_DATA pucData, PKI_DATA data) {
        SM3Digest z = new SM3Digest();
        int bits = S.b * 8;
        z.update((byte) (bits >> 8));
        z.update((byte) bits);
        z.update(S.a, 0, S.b);
        for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger()}) {
            z.update(BigIntegers.asUnsignedByteArray(32, v), 0, 32);
        }
        z.update(R.a, 36, 32);
        z.update(R.a, 100, 32);
        byte[] out = new byte[32];
        z.doFinal(out, 0);
        SM3Digest e = new SM3Digest();
        e.update(out, 0, 32);
        e.update(pucData.a, 0, pucData.b);
        e.doFinal(out, 0);
        set(data, out);
        return 0;
    }

    private static byte[] blob(BigInteger x, BigInteger y) {
        byte[] blob = new byte[y == null ? 68 : 132];
        blob[1] = 1;
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, x), 0, blob, 36, 32);
        if (y != null) System.arraycopy(BigIntegers.asUnsignedByteArray(32, y), 0, blob, 100, 32);
        return blob;
    }

    private static void set(PKI_DATA target, byte[] value) {
        target.a = value;
        target.b = value.length;
    }
}
