package plugin.pay.core.message.action;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/PasswordRetry".
 */
public class PasswordRetryRequest extends BaseRequest {
    public String payload;

}
