package sdk.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/VerifySmsCode".
 */
public class VerifySmsCodeRequest extends BaseRequest {
    public String mobile;
    public String smsCode;
    public String token;
}
