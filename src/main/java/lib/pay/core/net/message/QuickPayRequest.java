package lib.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/QuickPay".
 */
public class QuickPayRequest extends BaseRequest {
    public String merchantId;
    public String keyData;
    public String planId;
    public String payChannel;
}
