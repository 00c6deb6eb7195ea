package sdk.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/ParkCard".
 */
public class ParkCardRequest extends BaseRequest {
}
