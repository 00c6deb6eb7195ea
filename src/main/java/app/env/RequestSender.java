package app.env;

import android.content.Context;

import plugin.pay.core.request.RequestManager;
import sdk.pay.core.request.RequestInitializer;

/**
 * The pay SDK's network module: sets the request layer up when AppContext starts, and drops the
 * answers still to come when it is released.
 */
public final class RequestSender implements Lifecycle {
    public static RequestSender instance;

    public static synchronized RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        RequestInitializer.init(context);
    }

    @Override
    public void release() {
        RequestManager.getInstance().cancelAll();
    }
}
