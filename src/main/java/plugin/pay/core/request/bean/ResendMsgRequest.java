package plugin.pay.core.request.bean;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/ResendMsg".
 */
public class ResendMsgRequest extends BaseRequest {
}
