package sdk.pay.core.bridge;

import sdk.pay.core.result.remote.ResultListener;

/**
 * The listeners a calling app hands in for the pay result.
 */
public final class PayListeners {

    private PayListeners() {
    }

    public interface PayListener {
        void onPayResult(String resultStatus, String resultInfo);
    }

    /** A result listener that passes the result on to the app's pay listener. */
    public static class ResultListenerImpl implements ResultListener {
        public final PayListener payListeners;

        public ResultListenerImpl(PayListener payListeners) {
            this.payListeners = payListeners;
        }
    }
}
