/*
 * Exercises the soft key device through its interfaces: applications whose PIN hashes are split
 * between the device and the key server, containers whose SM2 keys need the key server's half to
 * sign or decrypt, and certificates and files stored in a container. connect() initialises the
 * singleton device and points it at the gateway as key server before each test, and disconnect()
 * runs after each test. Results are checked against Bouncy Castle's SM2, SM3 and SM4 and against
 * the requests the server logged, read through last().
 */
package com.melvinix.securecore.interfaces;

import android.Manifest;
import android.app.Application;

import com.eldero.android.product.HostTest;
import com.melvinix.securecore.bean.Algorithm;
import com.melvinix.securecore.bean.ECCCipherBlob;
import com.melvinix.securecore.bean.ECCKeyPairBlob;
import com.melvinix.securecore.bean.ECCPublicKeyBlob;
import com.melvinix.securecore.bean.ECCSignatureBlob;
import com.melvinix.securecore.bean.EnvelopedKeyBlob;
import com.melvinix.securecore.bean.FileAttribute;
import com.melvinix.securecore.bean.ResultCode;
import com.melvinix.securecore.bean.ServerInfo;
import com.melvinix.securecore.exception.SecureCoreException;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gateway.Gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The soft key device as a library caller uses it: applications whose PINs the key server keeps, containers whose
 * SM2 keys it shares (signing and decryption need both halves), certificates and files in a container.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyDeviceTest extends HostTest {

    /**
     * User PIN for every application the tests create; the wrong-PIN tests use "00000000", which
     * differs from it.
     */
    private static final String PIN = "11223344";
    /**
     * The admin PIN; deleting an application needs this one, and the user PIN is refused.
     */
    private static final String ADMIN_PIN = "87654321";
    /**
     * One shared device instance, set up by connect() and disconnected after each test.
     */
    private final ILocalDevice device = SecureCoreDevice.getInstance();
    /**
     * Filled by connect() with the single gateway host and port; tests pass it again to key
     * generation or to restore the server after pointing elsewhere.
     */
    private List<ServerInfo> servers;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before Initialize, which the test expects to succeed only with phone-state
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(ResultCode.SAR_OK, device.Initialize(app));
        URI gateway = URI.create(Gateway.url());
        // The host and port come from the gateway URL, so key-server calls reach the same server
        // whose records the tests read.
        servers = List.of(new ServerInfo(gateway.getHost(), gateway.getPort()));
        assertEquals(ResultCode.SAR_OK, device.setServerAuthInfo("app-1", "app-key", servers));
    }

    @After
    public void disconnect() {
        // Runs after every test, including failed ones.
        device.SKF_DisconnectDev();
    }

    @Test
    public void anApplicationKeepsItsPinsAtTheKeyServerAndIsDeletedWithTheAdminPin() throws Exception {
        ILocalApplication application = device.SKF_CreateApplication("bank", PIN, ADMIN_PIN);
        // SM3 of the PIN as 64 hex characters; the device keeps the first 32 and the server gets
        // the last 32.
        String userPinHash = sm3(PIN);
        // The newest record of the application-creation request the server logged.
        JSONObject sent = last("14");
        // The server gets only the second half of the user PIN hash, but the full admin PIN hash.
        assertEquals(userPinHash.substring(32), sent.getString("UserPIN").toLowerCase());
        assertEquals(sm3(ADMIN_PIN), sent.getString("AdminPIN").toLowerCase());
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bank");
        List<String> pinFile = Files.readAllLines(new File(dir, "pinid").toPath());
        // The pin file's first line holds a 32-character value; its second line holds the first
        // half of the user PIN hash.
        assertEquals(32, pinFile.get(0).length());
        assertEquals(userPinHash.substring(0, 32), pinFile.get(1).toLowerCase());

        List<String> names = new ArrayList<>();
        assertEquals(ResultCode.SAR_OK, device.SKF_EnumApplication(names));
        assertTrue(names.contains("bank"));
        assertSame(application, device.SKF_OpenApplication("bank"));
        // An open application cannot be deleted, even with the admin PIN.
        assertEquals(ResultCode.SAR_APPLICATIONALREADYOPENED, device.SKF_DeleteApplication("bank", ADMIN_PIN));

        application.SKF_CloseApplication();
        // The user PIN cannot delete, and the refused delete leaves the directory in place.
        assertEquals(ResultCode.SAR_PININCORRECT, device.SKF_DeleteApplication("bank", PIN));
        assertTrue(dir.isDirectory());
        assertEquals(ResultCode.SAR_OK, device.SKF_DeleteApplication("bank", ADMIN_PIN));
        assertFalse(dir.exists());
        try {
            // The first create after deletion succeeds, so deletion freed the name; the second
            // create with the same name throws SAR_APPLICATIONEXISTS.
            device.SKF_CreateApplication("bank", PIN, ADMIN_PIN).SKF_CloseApplication();
            device.SKF_CreateApplication("bank", PIN, ADMIN_PIN);
            fail("created twice");
        } catch (SecureCoreException e) {
            assertEquals(ResultCode.SAR_APPLICATIONEXISTS.value(), e.getErrorCode());
        }
    }

    @Test
    public void aSignatureMadeWithTheKeyServerVerifiesUnderTheExportedKey() throws Exception {
        ILocalContainer container = container();
        byte[] message = "pay 100 to account 42".getBytes(StandardCharsets.UTF_8);
        ECCSignatureBlob signature = new ECCSignatureBlob();
        // Signing needs the key server's half, which the device reaches with the PIN.
        assertEquals(ResultCode.SAR_OK, container.SKF_ECCHashAndSignData(PIN, message, signature));

        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        // The exported key is decoded as a point on the sm2p256v1 curve to build a Bouncy Castle
        // verification key.
        ECPublicKeyParameters key = new ECPublicKeyParameters(sm2.getCurve().decodePoint(container.SKF_ExportPublicKey(true)),
                new ECDomainParameters(sm2.getCurve(), sm2.getG(), sm2.getN()));
        // The signature verifies both with Bouncy Castle and with the device's own check.
        assertTrue(verify(key, message, signature));
        ECCPublicKeyBlob exported = publicKey(container.SKF_ExportPublicKey(true));
        assertEquals(ResultCode.SAR_OK, device.SKF_ECCHashAndVerify(exported, message, signature));
        // Flipping the lowest bit of the first byte makes both checks fail, so they cover the
        // message content.
        message[0] ^= 1;
        assertFalse(verify(key, message, signature));
        assertEquals(ResultCode.SAR_FAIL, device.SKF_ECCHashAndVerify(exported, message, signature));
    }

    @Test
    public void anApplicationWhoseCreationFailedWhileTheKeyServerWasDownIsDeletedLater() throws Exception {
        int closed;
        // Binding to port 0 gets a free port; closing the socket leaves nothing listening there.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(ResultCode.SAR_OK, device.setServerAuthInfo("app-1", "app-key", List.of(new ServerInfo("127.0.0.1", closed))));
        try {
            device.SKF_CreateApplication("bank", PIN, ADMIN_PIN);
            fail("created without the key server");
        } catch (SecureCoreException e) {
            // With the key server unreachable, creation fails with SAR_FILEERR instead of
            // completing locally.
            assertEquals(ResultCode.SAR_FILEERR.value(), e.getErrorCode());
        }
        assertEquals(ResultCode.SAR_OK, device.setServerAuthInfo("app-1", "app-key", servers));
        // With the server restored, the same name can be created and deleted, so the failed
        // attempt left no application that would raise SAR_APPLICATIONEXISTS.
        device.SKF_CreateApplication("bank", PIN, ADMIN_PIN).SKF_CloseApplication();
        assertEquals(ResultCode.SAR_OK, device.SKF_DeleteApplication("bank", ADMIN_PIN));
    }

    @Test
    public void aUserIdIsSignedWithThePinAndAWrongPinIsRefused() throws Exception {
        ILocalContainer container = container();
        // The public key and the user ID are both passed as hex strings to this overload of
        // signing.
        String key = Hex.toHexString(container.SKF_ExportPublicKey(true));
        String userId = Hex.toHexString("user-42".getBytes(StandardCharsets.UTF_8));
        ECCSignatureBlob signature = new ECCSignatureBlob();
        assertEquals(ResultCode.SAR_OK, container.SKF_ECCHashAndSignData(PIN, userId, key, signature));
        // The same call with a wrong PIN returns SAR_PINERR instead of throwing.
        assertEquals(ResultCode.SAR_PINERR, container.SKF_ECCHashAndSignData("00000000", userId, key, signature));
    }

    @Test
    public void anEncryptionKeyHandedInUnderAnEnvelopeDecryptsWithTheKeyServersHalf() throws Exception {
        ILocalContainer container = container();
        X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
        // A random private key d in [1, n-1], padded to 32 bytes, so it fills exactly two SM4
        // blocks.
        byte[] d = BigIntegers.asUnsignedByteArray(32, BigIntegers.createRandomInRange(BigInteger.ONE, sm2.getN().subtract(BigInteger.ONE), new SecureRandom()));
        // The matching public key is d·G in uncompressed form, which publicKey() splits into x and
        // y.
        ECCPublicKeyBlob key = publicKey(sm2.getG().multiply(new BigInteger(1, d)).normalize().getEncoded(false));
        byte[] sm4Key = device.SKF_GenRandom(16);
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter(sm4Key));
        // SM4 in ECB mode is done by hand: d is encrypted in place as two 16-byte blocks, at
        // offsets 0 and 16.
        byte[] encryptedKey = d.clone();
        sm4.processBlock(encryptedKey, 0, encryptedKey, 0);
        sm4.processBlock(encryptedKey, 16, encryptedKey, 16);
        ECCCipherBlob wrappedSm4Key = new ECCCipherBlob();
        // The SM4 key is wrapped to the container's signing public key, so only the container can
        // unwrap the envelope.
        assertEquals(ResultCode.SAR_OK, device.SKF_ExtECCEncrypt(publicKey(container.SKF_ExportPublicKey(true)), sm4Key, wrappedSm4Key));
        // The envelope holds the new public key, the SM4-encrypted d, the wrapped SM4 key and the
        // algorithm ID; importing it needs the PIN.
        assertEquals(ResultCode.SAR_OK, container.SKF_ImportECCKeyPair(PIN,
                new EnvelopedKeyBlob(key, encryptedKey, wrappedSm4Key, Algorithm.SGD_SM4_ECB.value())));

        byte[] text = "the session key".getBytes(StandardCharsets.UTF_8);
        ECCCipherBlob cipher = new ECCCipherBlob();
        assertEquals(ResultCode.SAR_OK, device.SKF_ExtECCEncrypt(key, text, cipher));
        // Data encrypted to the imported public key decrypts in the container with the PIN.
        assertArrayEquals(text, container.SKF_ECCDecrypt(PIN, cipher));
    }

    @Test
    public void aKeyPairMadeOnTheDeviceDecryptsDataAndSessionKeysEncryptedToItAndRefusesAChangedCipher() throws Exception {
        // A key pair made locally, with both halves held by the caller.
        ECCKeyPairBlob pair = device.generateECCKeyPair();
        byte[] text = "the session key".getBytes(StandardCharsets.UTF_8);
        ECCCipherBlob cipher = new ECCCipherBlob();
        assertEquals(ResultCode.SAR_OK, device.SKF_ExtECCEncrypt(pair.getPublicKey(), text, cipher));
        // SM2Decrypt with the raw private key gives back the text encrypted to its public key.
        assertArrayEquals(text, device.SM2Decrypt(pair.getPrivateKey(), cipher.getCipher()));
        ILocalContainer container = device.SKF_CreateApplication("session", PIN, ADMIN_PIN).SKF_CreateContainer("peer");
        ECCCipherBlob wrapped = new ECCCipherBlob();
        // The container makes an SM4 session key and wraps it to the given public key.
        ISessionKey session = container.SKF_ECCExportSessionKey(Algorithm.SGD_SM4_ECB, pair.getPublicKey(), wrapped);
        // Unwrapping with the pair's private key gives the session key's bytes, whose hex is the
        // key string lower-cased.
        assertEquals(session.getKey().toLowerCase(), Hex.toHexString(device.SM2Decrypt(pair.getPrivateKey(), wrapped.getCipher())));

        // Flips one bit at byte 70, past the first 65 bytes; decryption must then throw SAR_FAIL
        // instead of returning altered text.
        cipher.getCipher()[70] ^= 1;
        try {
            device.SM2Decrypt(pair.getPrivateKey(), cipher.getCipher());
            fail("a changed cipher decrypted");
        } catch (SecureCoreException e) {
            assertEquals(ResultCode.SAR_FAIL.value(), e.getErrorCode());
        }
    }

    @Test
    public void aSessionKeyWrappedToTheSigningKeyIsImportedWithThePin() throws Exception {
        ILocalContainer container = container();
        ECCCipherBlob wrapped = new ECCCipherBlob();
        // The session key is wrapped to the container's own signing key, so the container can
        // import it back.
        ISessionKey session = container.SKF_ECCExportSessionKey(Algorithm.SGD_SM4_ECB,
                publicKey(container.SKF_ExportPublicKey(true)), wrapped);
        assertEquals(session.getKey(), container.SKF_ImportSessionKey(PIN, Algorithm.SGD_SM4_ECB, wrapped.getCipher()).getKey());
        try {
            container.SKF_ImportSessionKey("00000000", Algorithm.SGD_SM4_ECB, wrapped.getCipher());
            fail("imported with a wrong PIN");
        } catch (SecureCoreException e) {
            // A wrong PIN here shows up as SAR_DECRYPTERR, not as a PIN error.
            assertEquals(ResultCode.SAR_DECRYPTERR.value(), e.getErrorCode());
        }
    }

    @Test
    public void dataEncryptedToTheContainersKeyIsDecryptedWithTheKeyServersHalf() throws Exception {
        ILocalContainer container = container();
        // Makes a separate encryption key pair, exported with false; the signing key is exported
        // with true.
        assertEquals(ResultCode.SAR_OK, container.SKF_GenEncECCKeyPair(PIN));
        // The encryption key export may carry extra bytes, which publicKey() ignores.
        ECCPublicKeyBlob key = publicKey(container.SKF_ExportPublicKey(false));
        byte[] text = "the session key".getBytes(StandardCharsets.UTF_8);
        ECCCipherBlob cipher = new ECCCipherBlob();
        assertEquals(ResultCode.SAR_OK, device.SKF_ExtECCEncrypt(key, text, cipher));

        assertArrayEquals(text, container.SKF_ECCDecrypt(PIN, cipher));
        // The first 65 cipher bytes, 130 hex characters, open the data the device sent in its
        // newest decryption request, so decryption went through the key server.
        assertEquals(Hex.toHexString(Arrays.copyOf(cipher.getCipher(), 65)), last("8").getString("IndataData").toLowerCase().substring(0, 130));
    }

    @Test
    public void aWrongPinIsRefusedAndSixLockTheKey() throws Exception {
        ILocalContainer container = container();
        byte[] hash = new byte[32];
        ECCSignatureBlob signature = new ECCSignatureBlob();
        // Counts the server's signing records before the attempts, so the test can check that none
        // was added.
        int signed = Gateway.records("keyService/2").size();
        // Six wrong PINs each give SAR_PINERR.
        for (int i = 0; i < 6; i++) {
            assertEquals(ResultCode.SAR_PINERR, container.SKF_ECCSignData("00000000", hash, signature));
        }
        // After six failures, even the right PIN is refused with SAR_PINLOCKED.
        assertEquals(ResultCode.SAR_PINLOCKED, container.SKF_ECCSignData(PIN, hash, signature));
        // The count is unchanged, so none of the seven attempts added a signing record at the
        // server.
        assertEquals(signed, Gateway.records("keyService/2").size());
    }

    @Test
    public void aCertificateIsImportedAndExportedBack() throws Exception {
        ILocalContainer container = device.SKF_CreateApplication("certs", PIN, ADMIN_PIN).SKF_CreateContainer("id");
        // Arbitrary bytes; the check is only that the same bytes come back.
        byte[] cert = Hex.decode("3082010a0282010100c0ffee");
        // true selects the signing certificate slot, which is also read back with true.
        assertEquals(ResultCode.SAR_OK, container.SKF_ImportCertificate(true, cert));
        assertArrayEquals(cert, container.SKF_ExportCertificate(true));
        try {
            // Nothing was imported into the encryption slot, so exporting it throws
            // SAR_CERTNOTFOUNDERR.
            container.SKF_ExportCertificate(false);
            fail("no encryption certificate was imported");
        } catch (SecureCoreException e) {
            assertEquals(ResultCode.SAR_CERTNOTFOUNDERR.value(), e.getErrorCode());
        }
    }

    @Test
    public void aFileIsCreatedWrittenReadListedAndDeleted() throws Exception {
        ILocalContainer container = device.SKF_CreateApplication("files", PIN, ADMIN_PIN).SKF_CreateContainer("notes");
        // Creates an 8-byte file; a second create with the same name returns
        // SAR_FILEALREADYEXISTS.
        assertEquals(ResultCode.SAR_OK, container.SKF_CreateFile("memo", 8));
        assertEquals(ResultCode.SAR_FILEALREADYEXISTS, container.SKF_CreateFile("memo", 8));
        // Writes 4 bytes at offset 4, the second half of the file.
        assertEquals(ResultCode.SAR_OK, container.SKF_WriteFile(PIN, "memo", 4, new byte[]{1, 2, 3, 4}, 4));
        // Reading all 8 bytes shows the unwritten first half as zeros.
        assertArrayEquals(new byte[]{0, 0, 0, 0, 1, 2, 3, 4}, container.SKF_ReadFile(PIN, "memo", 0, 8));
        FileAttribute info = new FileAttribute();
        assertEquals(ResultCode.SAR_OK, container.SKF_GetFileInfo("memo", info));
        // The reported size is the size given at creation.
        assertEquals(8, info.getFileSize());
        List<String> files = new ArrayList<>();
        assertEquals(ResultCode.SAR_OK, container.SKF_EnumFiles(files));
        assertEquals(List.of("memo"), files);

        assertEquals(ResultCode.SAR_OK, container.SKF_DeleteFile("memo"));
        // Once deleted, both a second delete and a write return SAR_FILENOTEXISTS.
        assertEquals(ResultCode.SAR_FILENOTEXISTS, container.SKF_DeleteFile("memo"));
        assertEquals(ResultCode.SAR_FILENOTEXISTS, container.SKF_WriteFile(PIN, "memo", 0, new byte[1], 1));
    }

    /** A container whose signing key has been made with the key server */
    private ILocalContainer container() throws Exception {
        // Each test that calls this creates its own "keys" application with a "sign" container.
        ILocalContainer container = device.SKF_CreateApplication("keys", PIN, ADMIN_PIN).SKF_CreateContainer("sign");
        // The SM2 signing key is generated together with the key server, using the same app
        // credentials and server list as connect().
        assertEquals(ResultCode.SAR_OK, container.SKF_GenECCKeyPair(PIN, Algorithm.SGD_SM2_1, "app-1", "app-key", servers, new ECCPublicKeyBlob()));
        return container;
    }

    /** The key of an exported 04||x||y (an encryption key may come with trailing bytes) */
    private static ECCPublicKeyBlob publicKey(byte[] exported) {
        // Skips the leading byte and copies bytes 1–32 as x and 33–64 as y; bytes after 65 are
        // ignored.
        ECCPublicKeyBlob key = new ECCPublicKeyBlob();
        key.setXCoordinate(Arrays.copyOfRange(exported, 1, 33));
        key.setYCoordinate(Arrays.copyOfRange(exported, 33, 65));
        return key;
    }

    private static boolean verify(ECPublicKeyParameters key, byte[] message, ECCSignatureBlob signature) {
        // Plain encoding expects r and s as fixed-length values placed side by side, with no DER
        // wrapping.
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // false sets the signer to verify mode with the public key.
        signer.init(false, key);
        signer.update(message, 0, message.length);
        return signer.verifySignature(signature.getSigndata().getValue());
    }

    private static JSONObject last(String business) {
        // The server logs each request by business number; this returns the newest one and throws
        // IndexOutOfBoundsException when none was sent.
        List<JSONObject> sent = Gateway.records("keyService/" + business);
        return sent.get(sent.size() - 1);
    }

    private static String sm3(String text) {
        // SM3 over the UTF-8 bytes, returned as 64 lower-case hex characters, the form the PIN
        // assertions compare against.
        SM3Digest digest = new SM3Digest();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        digest.update(bytes, 0, bytes.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
