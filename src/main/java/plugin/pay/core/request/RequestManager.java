package plugin.pay.core.request;

import sdk.pay.core.request.RequestSender;

/**
 * The pay requests under way: cancelAll drops the answers of those sent so far (their screen is gone).
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void cancelAll() {
        RequestSender.generation++;
    }
}
