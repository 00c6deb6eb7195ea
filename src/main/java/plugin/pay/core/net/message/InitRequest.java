package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/Init".
 */
public class InitRequest extends BaseRequest {
}
