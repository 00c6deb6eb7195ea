package plugin.pay.core.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.CipherUtils;
import app.crypto.CryptoConfig;
import plugin.pay.core.model.UserInfo;

/**
 * The pay info of a park-card payment for the POS: the card of the user with the key of the pay text,
 * encoded as the pay plugin stores it.
 */
public final class PayInfoEncoder {

    private PayInfoEncoder() {
    }

    public static String buildPayString(String key, UserInfo user, Context context) {
        try {
            String json = new JSONObject()
                    .put("key", key)
                    .put("cardNo", user.cardNo)
                    .put("cardSign", user.cardSign)
                    .put("cardAttr", user.cardAttr)
                    .put("cardStatus", user.cardStatus)
                    .put("cardType", user.cardType)
                    .put("productType", user.productType)
                    .put("usrsysid", user.usrSysId)
                    .put("timestamp", user.timestamp)
                    .toString();
            return CipherUtils.encode(json.getBytes(CryptoConfig.charset));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
