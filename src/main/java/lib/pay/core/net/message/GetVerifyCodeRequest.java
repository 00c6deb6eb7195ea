package lib.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/GetVerifyCode".
 */
public class GetVerifyCodeRequest extends BaseRequest {
    public String cardNum;
    public String mobile;
}
