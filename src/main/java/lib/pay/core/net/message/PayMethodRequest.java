package lib.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/PayMethod".
 */
public class PayMethodRequest extends BaseRequest {
}
