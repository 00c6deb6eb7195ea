package sdk.pay.core.network.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/QueryCoupon".
 */
public class QueryCouponRequest extends BaseRequest {
}
