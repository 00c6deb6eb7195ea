package sdk.payment.core.network.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/QueryCardList".
 */
public class QueryCardListRequest extends BaseRequest {
}
