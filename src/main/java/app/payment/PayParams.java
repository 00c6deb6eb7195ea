/*
 * Holds the merchant id, merchant user id and mobile number a payment was started with, as static
 * fields filled from the caller's Bundle by loadFromBundle, next to a lazily created shared
 * instance.
 */
package app.payment;

import android.os.Bundle;

// PayParams: a singleton; the payment parameters are read from the caller's Bundle.
public class PayParams {

    public static PayParams instance;

    public static String mobile = "";
    /** 商户Id */
    public static String merchantId = "";
    /** 商户用户Id */
    public static String merchantUserId = "";

    /**
     * The outer check skips the lock once the instance exists, and the inner check keeps two
     * racing threads from each creating one.
     */
    public static PayParams getInstance() {
        if (instance == null) {
            synchronized (PayParams.class) {
                if (instance == null) {
                    instance = new PayParams();
                }
            }
        }
        return instance;
    }

    // Reads the payment parameters from the bundle; only merchantId,
    // merchantUserId and mobile are kept.
    public static void loadFromBundle(Bundle bundle) {
        // Bundle.getString returns null for an absent key, so merchantId, merchantUserId and
        // mobile become null rather than keeping their "" defaults, and a null bundle throws
        // NullPointerException.
        merchantId = bundle.getString("merchantId");
        if (bundle.containsKey("agentMerchantId")) {
            bundle.getString("agentMerchantId");
        }
        merchantUserId = bundle.getString("merchantUserId");
        bundle.getString("merOrderId");
        mobile = bundle.getString("mobile");
        bundle.getString("amount");
        bundle.getString("mode");
        bundle.getString("sign");
        if (bundle.containsKey("signType")) {
            bundle.getString("signType");
        }
        bundle.getString("notifyUrl");
        if (bundle.containsKey("specifiedPaymentMedium")) {
            bundle.getString("specifiedPaymentMedium");
        }
        if (bundle.containsKey("specifiedAddtionMode")) {
            bundle.getString("specifiedAddtionMode");
        }
        if (bundle.containsKey("timeOut")) {
            bundle.getString("timeOut");
        }
        if (bundle.containsKey("orderId")) {
            bundle.getString("orderId");
        }
        if (bundle.containsKey("mBindCard")) {
            bundle.getBoolean("mBindCard");
        }
    }

}
