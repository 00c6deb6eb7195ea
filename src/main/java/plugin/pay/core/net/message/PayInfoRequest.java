package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/PayInfo".
 */
public class PayInfoRequest extends BaseRequest {
    public String paymentMedium;
    public String bankCode;
    public String cardNum;
    public String cardType;
    public String couponId;
}
