package pay.plugin.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/ForgetPwdSms".
 */
public class ForgetPwdSmsRequest extends BaseRequest {
    public static int serviceId;
    public String cardPhoneNum;

}
