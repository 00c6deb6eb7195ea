/*
 * Stand-in for the social-security card hall's interfaces at the jpaas gateway (app "khdzyjk", part of the
 * gateway stand-in, see Gateway.java). The app sends its person (name, si_no, user_id, ...) in "param", SM2
 * encrypted (C1C3C2, hex) under its setting AppConfig.publicKey, whose key pair the data file holds
 * ("khdzyjk/sm2key": public and private key, hex). Each interface answers for the person that it opens and
 * that holds a card (data file's "khdzyjk/cards", by ID number with the holder's name): "dzsbkgetCard" that
 * card, "sbkqfhqtiken" (the hall) and "sbkrlsdkhq" (the card's QR code) a new sign token, and "sbkqfsc" files
 * the hall's result (records "khdzyjk/sbkqfsc", the opened param). Anyone else is refused.
 * Written from the app's callers (EsscPlugin, NavigatorModule).
 */
package gateway;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CardHall {

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final SecureRandom RANDOM = new SecureRandom();

    private CardHall() {
    }

    /** The answer of a hall interface, or null for the app's other "khdzyjk" interfaces */
    static JSONObject answer(String iface, JSONObject p, JSONObject data, Map<String, List<JSONObject>> records)
            throws JSONException {
        if (!iface.matches("dzsbkgetCard|sbkqfhqtiken|sbkrlsdkhq|sbkqfsc")) {
            return null;
        }
        JSONObject answers = data.getJSONObject("answers");
        JSONObject person = open(p.optString("param"), answers.getJSONObject("khdzyjk/sm2key").getString("private"));
        JSONObject card = person == null ? null : answers.getJSONObject("khdzyjk/cards").optJSONObject(person.optString("si_no"));
        if (card == null || !card.optString("name").equals(person.optString("name"))) {
            return new JSONObject().put("code", "1").put("msg", "未查询到您的社保卡信息");
        }
        switch (iface) {
            case "dzsbkgetCard":
                JSONObject shown = new JSONObject(card.toString());
                shown.remove("name");
                return new JSONObject().put("code", "0").put("msg", "查询成功").put("data", shown);
            case "sbkqfsc":
                records.computeIfAbsent("khdzyjk/sbkqfsc", k -> new ArrayList<>()).add(person);
                return new JSONObject().put("code", "200").put("msg", "数字社保卡开通成功");
            default:
                String token = "essc-" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
                return new JSONObject().put("code", "0").put("msg", "").put("data",
                        new JSONObject().put("token", token).put("channel_no", card.optString("channel_no")));
        }
    }

    /** The person in a param, or null where it doesn't open under the private key */
    private static JSONObject open(String param, String privateKey) {
        try {
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, new ECPrivateKeyParameters(new BigInteger(privateKey, 16),
                    new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN(), SM2.getH())));
            byte[] sealed = Hex.decode(param);
            return new JSONObject(new String(engine.processBlock(sealed, 0, sealed.length), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
