package g.h.a.n.f;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/Query".
 */
public class QueryRequest extends BaseRequest {
}
