package pay.plugin.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/CardVerify".
 */
public class CardVerifyRequest extends BaseRequest {
    public String cardNum;
    public String cardPhoneNum;
    public String userName;
    public String cardType;
    public String certNo;
}
