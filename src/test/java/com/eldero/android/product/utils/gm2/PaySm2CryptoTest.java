/*
 * Exercises SmCryptoUtil and SM2Helper with a fresh SM2 key pair that Bouncy Castle generates over
 * SM2Constants.DOMAIN_PARAMS. The keys are turned into hex with HexUtils: the public key as the
 * uncompressed point, the private key as the bytes of its scalar. A round trip, a decode under
 * another private key, and signing with a fixed id are checked.
 */
package com.eldero.android.product.utils.gm2;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SM2 as the web plugins use it: hex text encrypted under a public key comes back under its private key only;
 * a signature verifies for the signer's text only.
 */
public class PaySm2CryptoTest {

    /**
     * Each test instance gets its own random pair; the hex fields below are derived from it in
     * declaration order.
     */
    private final AsymmetricCipherKeyPair pair = pair();
    /**
     * getEncoded(false) gives the uncompressed point: a 0x04 byte followed by X and Y, 65 bytes on
     * a 256-bit curve.
     */
    private final String publicHex = HexUtils.bytes2HexString(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
    /**
     * toByteArray gives the signed big-endian form, so it may carry a leading zero byte or come
     * out shorter than the field size.
     */
    private final String privateHex = HexUtils.bytes2HexString(((ECPrivateKeyParameters) pair.getPrivate()).getD().toByteArray());

    @Test
    public void encryptedTextComesBackUnderThePrivateKey() {
        // The plaintext is JSON text; decoding must return it unchanged.
        String cipher = SmCryptoUtil.sm2Encode("{\"idcard\":\"330100199001011234\"}", publicHex);
        assertEquals("{\"idcard\":\"330100199001011234\"}", SmCryptoUtil.sm2Decode(cipher, privateHex));
    }

    @Test
    public void anotherPrivateKeyReadsNothing() {
        String cipher = SmCryptoUtil.sm2Encode("社保卡", publicHex);
        // A second, unrelated pair supplies the wrong private key; sm2Decode must answer null
        // rather than the text.
        String other = HexUtils.bytes2HexString(((ECPrivateKeyParameters) pair().getPrivate()).getD().toByteArray());
        assertNull(SmCryptoUtil.sm2Decode(cipher, other));
    }

    @Test
    public void signatureHoldsForTheSignedTextOnly() throws Exception {
        byte[] text = "order-1".getBytes(StandardCharsets.UTF_8);
        // The same 16-byte id goes to both sign and verify.
        byte[] id = "1234567812345678".getBytes(StandardCharsets.UTF_8);
        SM2SignResult signed = SM2Helper.sign(text, (ECPrivateKeyParameters) pair.getPrivate(), id);
        assertTrue(SM2Helper.verifySign(text, signed, (ECPublicKeyParameters) pair.getPublic(), id));
        // Verifying order-2 against the signature made for order-1, with the same key and id, must
        // fail.
        assertFalse(SM2Helper.verifySign("order-2".getBytes(StandardCharsets.UTF_8), signed,
                (ECPublicKeyParameters) pair.getPublic(), id));
    }

    private static AsymmetricCipherKeyPair pair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        // Each pair draws on a new SecureRandom over the SM2 domain parameters.
        generator.init(new ECKeyGenerationParameters(SM2Constants.DOMAIN_PARAMS, new SecureRandom()));
        return generator.generateKeyPair();
    }
}
