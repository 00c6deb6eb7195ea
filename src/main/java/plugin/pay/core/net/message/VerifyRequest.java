package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/Verify".
 */
public class VerifyRequest extends BaseRequest {
    public String password;
    public String smsCode;
}
