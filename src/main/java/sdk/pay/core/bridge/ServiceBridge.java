package sdk.pay.core.bridge;

import com.chinaums.pppay.quickpay.service.QuickPayService;

import sdk.pay.core.result.remote.RemoteCallback;

/**
 * A calling app's link to the pay service: the remote callback and the result callback it registered,
 * which the service forgets when the app unbinds.
 */
public class ServiceBridge {
    public RemoteCallback remoteCallback;
    public QuickPayService.ResultCallback callback;

    /** The connection of the bridge to the service. */
    public static class Connection {
        public final ServiceBridge bridge;

        public Connection(ServiceBridge bridge) {
            this.bridge = bridge;
        }

        /** The result callback of a connection. */
        public static class Callback implements QuickPayService.ResultCallback {
            public final Connection connection;

            public Callback(Connection connection) {
                this.connection = connection;
            }
        }
    }
}
