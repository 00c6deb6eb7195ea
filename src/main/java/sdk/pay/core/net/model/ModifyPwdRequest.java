package sdk.pay.core.net.model;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/ModifyPwd".
 */
public class ModifyPwdRequest extends BaseRequest {
    public String oldPwd;
    public String newPwd;
}
