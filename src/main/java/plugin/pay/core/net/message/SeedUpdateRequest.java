package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/SeedUpdate".
 */
public class SeedUpdateRequest extends BaseRequest {
    public String accountId;
    public String keyData;

}
