/*
 * Stand-in for the vendor key server of the soft key device (part of the gateway stand-in, see Gateway.java):
 * "UnionKeyService/keyService.do" takes JsonString, a message whose header names the business (Buss_id); each
 * message's content is kept (records "keyService/{Buss_id}"). The server keeps each application's PIN hashes
 * (14 creates them and answers the PIN_ID, 15 deletes them with the admin PIN) and holds its half of each
 * container's SM2 keys: 1 makes a shared signing key from the device's point, 2 does its part of a signature,
 * 17 its part of a decryption under the signing key, 16 takes an encryption key handed in under an envelope
 * (its private key under SM4, that key unwrapped with the device's point from 17) and splits it between device and
 * server, as 19 does with a key it makes; 8 does its part of a decryption under such a key. The user PIN (second half of its SM3 hash) is checked on 1, 2 and 19;
 * the keys answer only to their application's PIN_ID.
 */
package gateway;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KeyServer {

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NO_RECORD = "0A005002";
    private static final String PIN_INCORRECT = "0A005008";
    /** PIN_ID → {UserPIN, AdminPIN} */
    private static final Map<String, JSONObject> pins = new HashMap<>();
    /** key ID → {d: the server's key share, PIN_ID} */
    private static final Map<String, JSONObject> keys = new HashMap<>();

    private KeyServer() {
    }

    static JSONObject answer(JSONObject message, Map<String, List<JSONObject>> records) throws JSONException {
        String buss = message.getJSONObject("message_header").optString("Buss_id");
        JSONObject in = message.optJSONObject("message_content");
        in = in == null ? new JSONObject() : in;
        records.computeIfAbsent("keyService/" + buss, k -> new ArrayList<>()).add(in);
        JSONObject pin = pins.get(in.optString("PIN_ID").toLowerCase());
        JSONObject key = keys.get(in.optString("ID").toLowerCase());
        JSONObject out = new JSONObject();
        String error = "0";
        if (buss.equals("14")) {
            String pinId = Hex.toHexString(random(16));
            pins.put(pinId, new JSONObject().put("UserPIN", in.optString("UserPIN")).put("AdminPIN", in.optString("AdminPIN")));
            out.put("PIN_ID", pinId);
        } else if (pin == null) {
            error = NO_RECORD;
        } else if (buss.equals("15")) {
            if (pin.getString("AdminPIN").equalsIgnoreCase(in.optString("AdminPIN"))) {
                pins.remove(in.optString("PIN_ID").toLowerCase());
            } else {
                error = PIN_INCORRECT;
            }
        } else if (Arrays.asList("1", "2", "19").contains(buss) && !pin.getString("UserPIN").equalsIgnoreCase(in.optString("PIN"))) {
            error = PIN_INCORRECT;
        } else if (buss.equals("1")) {
            BigInteger d = scalar();
            ECPoint p = point(in.getString("P1")).multiply(d.modInverse(SM2.getN())).subtract(SM2.getG());
            out.put("pubKey", hex(p)).put("ID", newKey(d, in));
        } else if (!buss.equals("16") && (key == null || !key.getString("PIN_ID").equalsIgnoreCase(in.getString("PIN_ID")))) {
            error = NO_RECORD;
        } else if (buss.equals("2")) {
            BigInteger n = SM2.getN();
            BigInteger d = new BigInteger(key.getString("d"), 16);
            BigInteger e = new BigInteger(1, Hex.decode(in.getString("IndataData")));
            BigInteger k2, k3, r;
            do {
                k2 = scalar();
                k3 = scalar();
                ECPoint x = point(in.getString("Q1")).multiply(k3).add(SM2.getG().multiply(k2)).normalize();
                r = x.getAffineXCoord().toBigInteger().add(e).mod(n);
            } while (r.signum() == 0);
            out.put("R", hex(r)).put("S2", hex(d.multiply(k3).mod(n))).put("S3", hex(d.multiply(r.add(k2)).mod(n)));
        } else if (buss.equals("19")) {
            BigInteger device = scalar();
            BigInteger d = scalar();
            out.put("R", hex(device)).put("pubKey", hex(SM2.getG().multiply(device.multiply(d).mod(SM2.getN()))))
                    .put("ID", newKey(d, in));
        } else if (buss.equals("17")) {
            ECPoint c1 = SM2.getCurve().decodePoint(Hex.decode(in.getString("IndataData").substring(0, 130)));
            out.put("R", hex(c1.multiply(new BigInteger(key.getString("d"), 16).modInverse(SM2.getN()))));
        } else if (buss.equals("16")) {
            byte[] wrapped = Hex.decode(in.getString("IndataData"));
            byte[] symmetric = sm2Open(point(in.getString("ID")).subtract(SM2.getCurve().decodePoint(Arrays.copyOf(wrapped, 65))), wrapped);
            if (symmetric == null || !in.optString("AsyAlgo").equals("104")) {
                error = "0A005007";
            } else {
                SM4Engine sm4 = new SM4Engine();
                sm4.init(false, new KeyParameter(symmetric));
                byte[] d = Hex.decode(in.getString("P1"));
                for (int i = 0; i + 16 <= d.length; i += 16) {
                    sm4.processBlock(d, i, d, i);
                }
                BigInteger server = scalar();
                BigInteger device = new BigInteger(1, d).multiply(server.modInverse(SM2.getN())).mod(SM2.getN());
                out.put("R", hex(device)).put("ID", newKey(server, in));
            }
        } else if (buss.equals("8")) {
            ECPoint c1 = SM2.getCurve().decodePoint(Hex.decode(in.getString("IndataData").substring(0, 130)));
            out.put("R", hex(c1.multiply(new BigInteger(key.getString("d"), 16))));
        } else {
            error = "0A002009";
        }
        return new JSONObject().put("message_header", new JSONObject().put("Buss_id", buss).put("ErrorCode", error)
                .put("ErrorInfo", error.equals("0") ? "" : "refused")).put("message_content", out);
    }

    /** C2 of an SM2 cipher (C1||C2||C3) under the shared point s = d·C1, or null when C3 doesn't match */
    private static byte[] sm2Open(ECPoint s, byte[] cipher) {
        s = s.normalize();
        byte[] x = BigIntegers.asUnsignedByteArray(32, s.getAffineXCoord().toBigInteger());
        byte[] y = BigIntegers.asUnsignedByteArray(32, s.getAffineYCoord().toBigInteger());
        byte[] data = Arrays.copyOfRange(cipher, 65, cipher.length - 32);
        byte[] block = new byte[32];
        for (int i = 0; i < data.length; i++) {
            if (i % 32 == 0) {
                SM3Digest kdf = new SM3Digest();
                kdf.update(x, 0, 32);
                kdf.update(y, 0, 32);
                int counter = i / 32 + 1;
                kdf.update(new byte[]{(byte) (counter >> 24), (byte) (counter >> 16), (byte) (counter >> 8), (byte) counter}, 0, 4);
                kdf.doFinal(block, 0);
            }
            data[i] ^= block[i % 32];
        }
        SM3Digest c3 = new SM3Digest();
        c3.update(x, 0, 32);
        c3.update(data, 0, data.length);
        c3.update(y, 0, 32);
        c3.doFinal(block, 0);
        return Arrays.equals(block, Arrays.copyOfRange(cipher, cipher.length - 32, cipher.length)) ? data : null;
    }

    private static String newKey(BigInteger d, JSONObject in) throws JSONException {
        String id = Hex.toHexString(random(32));
        keys.put(id, new JSONObject().put("d", d.toString(16)).put("PIN_ID", in.getString("PIN_ID")));
        return id;
    }

    private static BigInteger scalar() {
        return BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.ONE), RANDOM);
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** A point from hex x||y, with or without the 04 prefix */
    private static ECPoint point(String hex) {
        return SM2.getCurve().decodePoint(Hex.decode(hex.length() == 128 ? "04" + hex : hex));
    }

    private static String hex(ECPoint p) {
        return Hex.toHexString(p.normalize().getEncoded(false));
    }

    private static String hex(BigInteger v) {
        return Hex.toHexString(BigIntegers.asUnsignedByteArray(32, v));
    }
}
