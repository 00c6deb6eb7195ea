package sdk.pay.core.request;

/**
 * Preparation of the next request: each request carries its own fields and RequestSender needs no
 * set-up, so nothing is to be done.
 */
public final class RequestContext {

    private RequestContext() {
    }

    public static void prepare() {
    }
}
