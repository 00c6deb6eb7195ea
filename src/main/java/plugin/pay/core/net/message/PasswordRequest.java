package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/Password".
 */
public class PasswordRequest extends BaseRequest {
    public String pwdStr;
    public String keyId;
}
