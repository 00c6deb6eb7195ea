/*
 * Query request with the same merchant order fields, in the same order, as PaymentRequest:
 * session, merchant and order identity, amount, contact and callback data, and the signature with
 * its type.
 */
package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/Query".
 */
public class QueryRequest extends BaseRequest {
    public String sessionId;
    public String merchantId;
    public String merchantUserId;
    public String agentMerchantId;
    public String merOrderId;
    public String amount;
    public String mode;
    public String mobile;
    public String notifyUrl;
    public String merchantParam;
    public String sign;
    public String signType;
    public String specifiedPaymentMedium;
}
