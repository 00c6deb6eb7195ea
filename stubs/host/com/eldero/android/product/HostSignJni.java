/*
 * Stand-in for the secure core's native library ("native-lib", reached through JNI from SignJni, native code that the
 * host can't load), as a Robolectric shadow of SignJni (registered in robolectric.properties): SM2 encryption and the
 * device's end of the decryptions shared with the key server (under the encryption key and under the signing key), in
 * Java on the SM2 curve.
 */
package com.eldero.android.product;

import com.melvinix.securecore.bean.PKI_DATA;
import com.melvinix.securecore.utils.Cipher;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.math.ec.ECCurve;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;

import app.core.crypto.Sm2Encryptor;

@Implements(className = "com.melvinix.securecore.interfaces.OriginInterfaces.SignJni", isInAndroidSdk = false)
public class HostSignJni {

    private static final ECCurve CURVE = GMNamedCurves.getByName("sm2p256v1").getCurve();

    @Implementation
    protected static void __staticInitializer__() {
    }

    /** out gets C1 || C2 || C3 */
    @Implementation
    protected long SDF_ExternalEncrypt_ECC(long hSessionHandle, int uiAlgID, PKI_DATA pucPublicKey, PKI_DATA in, PKI_DATA out) {
        return new Sm2Encryptor().encrypt(pucPublicKey, in, out);
    }

    /** r is the server's share times C1; the device's share (the first 32 bytes of priKey) completes d·C1 */
    @Implementation
    protected int SDF_ExternalDecrypt_ECC_ph_byKMC_PartOne(long hSessionHandle, int uiAlgID, PKI_DATA priKey, PKI_DATA cipher, PKI_DATA r, PKI_DATA out) {
        Cipher session = new Cipher();
        session.Init_dec(new BigInteger(1, Arrays.copyOf(priKey.a, 32)), CURVE.decodePoint(r.a));
        return open(session, cipher, out);
    }

    /** Under the signing key: out gets the device's share (the first 32 bytes of priKey) times the server's part */
    @Implementation
    protected long SDF_ExternalDecrypt_ECC_PartTwo(long hSessionHandle, int uiAlgID, PKI_DATA priKey, PKI_DATA serverPart, PKI_DATA out) {
        byte[] point = CURVE.decodePoint(serverPart.a).multiply(new BigInteger(1, Arrays.copyOf(priKey.a, 32))).normalize().getEncoded(false);
        out.a = point;
        out.b = point.length;
        return 0;
    }

    /** With PartTwo's point, which is the signing key times C1 plus C1 */
    @Implementation
    protected long SDF_ExternalDecrypt_ECC_PartOne_2(long hSessionHandle, int uiAlgID, PKI_DATA partKey, PKI_DATA cipher, PKI_DATA out) {
        Cipher session = new Cipher();
        session.keyProvider = CURVE.decodePoint(partKey.a).subtract(CURVE.decodePoint(Arrays.copyOf(cipher.a, 65))).normalize();
        session.resetState();
        return open(session, cipher, out);
    }

    /** C2 unmasked into out when C3 matches (0), else 1 */
    private static int open(Cipher session, PKI_DATA cipher, PKI_DATA out) {
        byte[] data = Arrays.copyOfRange(cipher.a, 65, cipher.b - 32);
        session.Decrypt(data);
        byte[] c3 = new byte[32];
        session.Dofinal(c3);
        if (!MessageDigest.isEqual(c3, Arrays.copyOfRange(cipher.a, cipher.b - 32, cipher.b))) {
            return 1;
        }
        out.a = data;
        out.b = data.length;
        return 0;
    }
}
