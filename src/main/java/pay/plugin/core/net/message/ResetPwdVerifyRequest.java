package pay.plugin.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/ResetPwdVerify".
 */
public class ResetPwdVerifyRequest extends BaseRequest {
    public String cardPhoneNum;
    public String verifyCode;
    public String cardType;
    public String certNo;
}
