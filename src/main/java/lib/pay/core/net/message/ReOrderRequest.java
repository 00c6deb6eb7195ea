package lib.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/ReOrder".
 */
public class ReOrderRequest extends BaseRequest {
    public String cardNum;
}
