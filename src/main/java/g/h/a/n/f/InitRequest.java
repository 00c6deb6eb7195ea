package g.h.a.n.f;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/Init".
 */
public class InitRequest extends BaseRequest {
}
