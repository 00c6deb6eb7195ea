/*
 * Builds a ClientProxy around the given ClientExtension by handing it to the superclass
 * constructor.
 */
package app.tbs.bridge;

import app.tbs.core.external.client.ext.ClientExtension;
import app.tbs.core.external.client.proxy.ClientProxy;

public class ChainedAdapter extends ClientProxy {

    /**
     * Only the callback reaches the superclass; the host argument is not kept.
     */
    public ChainedAdapter(WebViewController host, ClientExtension callback) {
        super(callback);
    }
}
