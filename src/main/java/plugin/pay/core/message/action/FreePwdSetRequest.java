package plugin.pay.core.message.action;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/FreePwdSet".
 */
public class FreePwdSetRequest extends BaseRequest {
    public String payload;
    public String userFreePwdValue;
    public String payPassword;

}
