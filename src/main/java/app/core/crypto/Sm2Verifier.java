/*
 * Verifies an SM2 signature over a precomputed 32-byte digest. It splits the signature into r and
 * s, checks their ranges, takes the x coordinate of s·G + t·P and compares (e + x) mod n with r.
 * Returns 0 on a match, -1 for a malformed or out-of-range signature and -2 on a mismatch.
 */
package app.core.crypto;

import com.melvinix.securecore.bean.PKI_DATA;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.WNafL2RMultiplier;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

public class Sm2Verifier implements ECConstants {
    public ECDomainParameters signer;
    public SecureRandom random;
    public int verify(PKI_DATA hash, PKI_DATA encodedKey, PKI_DATA signature) throws IOException {
        BigInteger n = signer.getN();
        int i = n.bitLength();
        // The digest is read as an unsigned big-endian number.
        BigInteger e = new BigInteger(1, hash.a);
        byte[] pukey = encodedKey.a;

        Sm2Context sm2Context = new Sm2Context();
        // The key is decoded on a fresh context's curve, which is built from the same constants as
        // signer.
        ECPoint pubkey = sm2Context.domain.decodePoint(pukey);

        byte[] sig_r = new byte[32];
        byte[] sig_s = new byte[32];
        byte[] sig = signature.a;
        // Only the first 64 bytes are read, so longer arrays are accepted.
        if (sig == null || sig.length < 64) {
            return -1;
        }
        //64字节签名：前32字节为r，后32字节为s
        System.arraycopy(sig, 0, sig_r, 0, 32);
        System.arraycopy(sig, 32, sig_s, 0, 32);
        BigInteger r = new BigInteger(1, sig_r);
        BigInteger s = new BigInteger(1, sig_s);

        BigInteger t = r.add(s).mod(n);

        if (r.signum() <= 0 || r.compareTo(n) >= 0
                || s.signum() <= 0 || s.compareTo(n) >= 0
                || t.signum() == 0) {
            //r、s 须在 [1, n-1] 内，且 t 不为 0
            return -1;
        } else {
            WNafL2RMultiplier multiplier = new WNafL2RMultiplier();
            // normalize converts the sum to affine form before the x coordinate is taken.
            ECFieldElement b2 = multiplier.multiply(signer.getG(), s).add(new WNafL2RMultiplier().multiply(pubkey, t)).normalize().getAffineXCoord();
            // Accepts only when (e + b2.toBigInteger()) mod n equals r.
            BigInteger R = e.add(b2.toBigInteger()).mod(n);
            if (R.compareTo(r) == 0) {
                return 0;
            } else {
                return -2;
            }
        }
    }
}
