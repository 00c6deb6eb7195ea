package sdk.pay.core.data;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.pay.core.model.PayInfo;
import sdk.pay.core.model.CardInfo;

/**
 * The pay parameters of an NFC payment: the POS's pay info with the card that pays it, as JSON text;
 * "" when they can't be written.
 */
public final class PayHelper {

    private PayHelper() {
    }

    public static String buildPayParams(PayInfo payInfo, CardInfo card, Context context) {
        try {
            return new JSONObject()
                    .put("payAmount", payInfo.payAmount)
                    .put("posVersionNum", payInfo.posVersionNum)
                    .put("securityModuleNum", payInfo.securityModuleNum)
                    .put("salesDiscountInfo", payInfo.salesDiscountInfo)
                    .put("parkCardNo", payInfo.parkCardNo)
                    .put("cardNum", card.cardNum)
                    .put("bankCode", card.bankCode)
                    .put("cardType", card.cardType)
                    .put("paymentMedium", card.paymentMedium)
                    .put("usrsysid", card.usrSysId)
                    .put("seed", card.seed)
                    .put("signature", card.signature)
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
