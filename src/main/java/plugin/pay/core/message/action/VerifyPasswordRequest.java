package plugin.pay.core.message.action;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/VerifyPassword".
 */
public class VerifyPasswordRequest extends BaseRequest {
    public String payPassword;
}
