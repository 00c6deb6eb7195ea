package sdk.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/SubmitPassword".
 */
public class SubmitPasswordRequest extends BaseRequest {
    public String bizCode;
    public String sessionId;
    public String encryptedPassword;
    public String encryptedConfirmPassword;

}
