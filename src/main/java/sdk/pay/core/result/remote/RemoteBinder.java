package sdk.pay.core.result.remote;

import android.os.Binder;

/**
 * The pay service's binder for a calling app in another process.
 */
public abstract class RemoteBinder extends Binder {
}
