/*
 * Tests AppManager against SM2 work done with BouncyCastle. Each test calls initialize first. The
 * first test then calls createApplication with a licence address where nothing listens. The other
 * two build a fresh key pair, sign or decrypt on the test side, and pass the public key to
 * verifySignature or encryptData as an EccPoint. The keyPair and point helpers share the curve
 * constant, so every key lies on sm2p256v1 and its coordinates arrive as 32-byte arrays.
 */
package app.core;

import com.eldero.android.product.HostTest;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import app.error.CodeException;
import sar.result.ByteBlob;
import sar.result.EccPoint;
import sar.result.ErrorDetail;
import sar.result.ResultCode;
import sar.result.SignCallback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The key container's manager: a new application needs the key-licence server's grant, which never comes (the
 * licence server can't be reached); a signature is checked on the secure core's SM3 hash (the native library's
 * stand-in); data is encrypted to a key.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyContainerTest extends HostTest {

    /**
     * Curve parameters for sm2p256v1, whose coordinates and signature halves are 32 bytes each;
     * keyPair builds every key on this curve.
     */
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    /**
     * JUnit makes a new test object for each test method, so each test gets its own manager.
     */
    private final AppManager manager = new AppManager();

    @Test
    public void aNewApplicationIsRefusedWithoutTheLicenceServersGrant() throws Exception {
        assertEquals(ResultCode.SAR_OK, manager.initialize(RuntimeEnvironment.getApplication()));
        int licenceServerPort;
        // Binding port 0 on loopback lets the system pick a free port. The socket closes when the
        // try block ends, so nothing listens on the recorded port and a connection to it is
        // refused.
        try (ServerSocket nobody = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            licenceServerPort = nobody.getLocalPort();
        }
        assertEquals(ResultCode.SAR_OK, manager.setServerInfo("u-zhangsan", "pwd",
                List.of(new ErrorDetail("127.0.0.1", licenceServerPort))));
        try {
            // The call must throw rather than return, and the CodeException must carry
            // SAR_FILEERR's code.
            manager.createApplication("社保卡", "123456", "12345678");
            fail("the application was made without a licence");
        } catch (CodeException e) {
            assertEquals(ResultCode.SAR_FILEERR.code, e.code);
        }
        // The refusal must leave no trace: no folder under filesDir, nothing in appList and no
        // current application.
        assertFalse(new File(manager.filesDir, "社保卡").exists());
        assertTrue(manager.appList.isEmpty());
        assertNull(manager.currentApp);
    }

    @Test
    public void aSignatureHoldsForTheSignedDataOnly() throws Exception {
        manager.initialize(RuntimeEnvironment.getApplication());
        AsymmetricCipherKeyPair pair = keyPair();
        // PlainDSAEncoding writes the signature as r then s, each padded to the curve's 32 bytes,
        // so the 64-byte result splits at 32 into the two parts SignCallback holds.
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // No user ID is given, so the signer uses BouncyCastle's default one; the OK below holds
        // only if verifySignature hashes with that same ID.
        signer.init(true, pair.getPrivate());
        byte[] order = "order-1".getBytes(StandardCharsets.UTF_8);
        signer.update(order, 0, order.length);
        byte[] rs = signer.generateSignature();
        SignCallback signature = new SignCallback();
        signature.rPart = Arrays.copyOfRange(rs, 0, 32);
        signature.sPart = Arrays.copyOfRange(rs, 32, 64);

        assertEquals(ResultCode.SAR_OK, manager.verifySignature(point(pair), order, signature));
        // With the same key and signature over other bytes, the mismatch comes back as SAR_FAIL
        // rather than as an exception.
        assertEquals(ResultCode.SAR_FAIL, manager.verifySignature(point(pair), "order-2".getBytes(StandardCharsets.UTF_8), signature));
    }

    @Test
    public void encryptedDataComesBackUnderThePrivateKey() throws Exception {
        manager.initialize(RuntimeEnvironment.getApplication());
        AsymmetricCipherKeyPair pair = keyPair();
        byte[] plain = "{\"idcard\":\"330100199001011234\"}".getBytes(StandardCharsets.UTF_8);
        ByteBlob encrypted = new ByteBlob();
        assertEquals(ResultCode.SAR_OK, manager.encryptData(point(pair), plain, encrypted));

        // C1C2C3 fixes the cipher text's order as the point C1, then the masked data C2, then the
        // hash C3. Decrypting in this mode recovers the plain text only if encryptData wrote the
        // same order.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C2C3);
        engine.init(false, pair.getPrivate());
        assertArrayEquals(plain, engine.processBlock(encrypted.data, 0, encrypted.data.length));
    }

    private static AsymmetricCipherKeyPair keyPair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(new ECDomainParameters(SM2), new SecureRandom()));
        return generator.generateKeyPair();
    }

    private static EccPoint point(AsymmetricCipherKeyPair pair) {
        // normalize brings the point to affine form, which is needed before reading affine
        // coordinates. asUnsignedByteArray(32, ...) left-pads, so an x whose top byte is zero
        // still gives 32 bytes rather than 31.
        org.bouncycastle.math.ec.ECPoint q = ((ECPublicKeyParameters) pair.getPublic()).getQ().normalize();
        EccPoint point = new EccPoint();
        point.x = BigIntegers.asUnsignedByteArray(32, q.getAffineXCoord().toBigInteger());
        point.y = BigIntegers.asUnsignedByteArray(32, q.getAffineYCoord().toBigInteger());
        return point;
    }
}
