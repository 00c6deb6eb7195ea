package sdk.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/GetSmsCode".
 */
public class GetSmsCodeRequest extends BaseRequest {
    public String mobile;
    public String cardNum;
}
