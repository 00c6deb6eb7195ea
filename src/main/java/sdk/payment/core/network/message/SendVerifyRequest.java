package sdk.payment.core.network.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/SendVerify".
 */
public class SendVerifyRequest extends BaseRequest {
    public String keyId;
    public String keyData;
}
