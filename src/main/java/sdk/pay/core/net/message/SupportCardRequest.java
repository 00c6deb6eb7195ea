package sdk.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/SupportCard".
 */
public class SupportCardRequest extends BaseRequest {
}
