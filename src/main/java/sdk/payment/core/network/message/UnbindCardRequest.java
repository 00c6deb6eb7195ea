package sdk.payment.core.network.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/UnbindCard".
 */
public class UnbindCardRequest extends BaseRequest {
    public String bankCode;
    public String cardNum;
    public String keyData;
}
