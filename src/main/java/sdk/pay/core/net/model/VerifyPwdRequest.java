package sdk.pay.core.net.model;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/VerifyPwd".
 */
public class VerifyPwdRequest extends BaseRequest {
    public String oldPwd;
}
