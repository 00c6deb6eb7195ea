package sdk.pay.core.result.remote;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The calling app's callback over a remote binding: it gets the pay result bundle (resultStatus, resultInfo).
 */
public interface RemoteCallback {
    void onPayResult(Bundle result) throws RemoteException;
}
