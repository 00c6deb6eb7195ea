/*
 * Card-list request with the pay token and pay order id. The constructor stores both exactly as
 * given, with no check for null or empty values.
 */
package plugin.pay.core.net.message;

import sdk.pay.core.net.base.BaseRequest;

/**
 * Pay-plugin message, sent by RequestSender to "pppay/CardList".
 */
public class CardListRequest extends BaseRequest {
    public String payToken;
    public String payOrderId;

    public CardListRequest(String payToken, String payOrderId) {
        this.payToken = payToken;
        this.payOrderId = payOrderId;
    }
}
