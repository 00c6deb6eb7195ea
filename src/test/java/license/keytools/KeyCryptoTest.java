/*
 * Checks Sm3Digest and Sm2Verifier against independent references: a fixed SM3 digest of "abc",
 * BouncyCastle's SM3Digest for a message split across a copied digest, and an SM2 signature built
 * by hand from the Sm2Context curve. The verifier must accept that signature and reject it once
 * one bit of the hash changes.
 */
package license.keytools;

import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import app.core.crypto.Sm2Context;
import app.core.crypto.Sm3Digest;
import sar.result.EccPoint;
import sar.result.ResultCode;
import sar.result.SignCallback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The key container's own SM3 digest and SM2 signature check, on the curve of Sm2Context.
 */
public class KeyCryptoTest {

    @Test
    public void sm3OfAbcIsTheStandardDigest() {
        Sm3Digest digest = new Sm3Digest();
        digest.update("abc".getBytes(StandardCharsets.US_ASCII), 0, 3);
        byte[] out = new byte[32];
        digest.doFinal(out);
        // Lowercased so the comparison does not depend on the case HexUtil writes.
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", HexUtil.toHexChars(out).toLowerCase());
    }

    @Test
    public void aCopyMadeAfterAFullBlockFinishesToTheDigestOfTheWholeMessage() {
        byte[] message = "The quick brown fox jumps over the lazy dog, then over the lazy cat, then home for dinner at six.".getBytes(StandardCharsets.US_ASCII);
        Sm3Digest digest = new Sm3Digest();
        // 70 bytes crosses the 64-byte block boundary, so the copy must carry both the compressed
        // state and the 6 buffered bytes.
        digest.update(message, 0, 70);
        Sm3Digest copy = new Sm3Digest(digest);
        copy.update(message, 70, message.length - 70);
        byte[] out = new byte[32];
        copy.doFinal(out);

        org.bouncycastle.crypto.digests.SM3Digest expected = new org.bouncycastle.crypto.digests.SM3Digest();
        expected.update(message, 0, message.length);
        byte[] want = new byte[32];
        expected.doFinal(want, 0);
        assertArrayEquals(want, out);
    }

    @Test
    public void signatureOfTheHashVerifiesAndFailsForAnotherHash() {
        Sm2Context curve = new Sm2Context();
        BigInteger n = curve.signer.getN();
        BigInteger d = new BigInteger("3945208F7B2144B13F36E38AC6D39F95889393692860B51A42FB81EF4DF7C5B8", 16);
        BigInteger k = new BigInteger("59276E27D506861A16680F3AD9C02DCCEF3CC1FA3CDBE4CE6D54B80DEAC1BC21", 16);
        ECPoint pub = curve.signer.getG().multiply(d).normalize();
        byte[] hash = new byte[32];
        Sm3Digest sm3 = new Sm3Digest();
        sm3.update("message digest".getBytes(StandardCharsets.US_ASCII), 0, 14);
        sm3.doFinal(hash);
        BigInteger x1 = curve.signer.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
        // SM2 signing by hand: r = (e + x1) mod n with e the hash as an unsigned integer, and s =
        // (1 + d)^-1 * (k - r*d) mod n.
        BigInteger r = new BigInteger(1, hash).add(x1).mod(n);
        BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);

        EccPoint key = new EccPoint();
        // Coordinates and signature parts are written as 32-byte big-endian unsigned values,
        // padded with leading zeros.
        key.x = BigIntegers.asUnsignedByteArray(32, pub.getAffineXCoord().toBigInteger());
        key.y = BigIntegers.asUnsignedByteArray(32, pub.getAffineYCoord().toBigInteger());
        SignCallback signature = new SignCallback();
        signature.rPart = BigIntegers.asUnsignedByteArray(32, r);
        signature.sPart = BigIntegers.asUnsignedByteArray(32, s);
        assertEquals(ResultCode.SAR_OK, new Sm2Verifier().verifySignature(key, hash, signature));

        // Flipping one bit of the hash changes e, so the r recomputed during verification no
        // longer matches.
        hash[0] ^= 1;
        assertEquals(ResultCode.SAR_FAIL, new Sm2Verifier().verifySignature(key, hash, signature));
    }
}
