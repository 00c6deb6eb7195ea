package plugin.pay.core.net.api;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/PayStart".
 */
public class PayStartRequest extends BaseRequest {
}
