package lib.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/CheckVerifyCode".
 */
public class CheckVerifyCodeRequest extends BaseRequest {
    public String cardNum;
    public String mobile;
    public String verifyCode;
}
