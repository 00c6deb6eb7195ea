package sdk.pay.core.result.remote;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The pay service's binder for a calling app in another process: the app registers its RemoteCallback
 * (as a binder) here.
 */
public abstract class RemoteBinder extends Binder {
    public static final int TRANSACTION_registerCallback = FIRST_CALL_TRANSACTION;

    public abstract void registerCallback(RemoteCallback callback);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_registerCallback) {
            return super.onTransact(code, data, reply, flags);
        }
        registerCallback(RemoteCallback.Stub.asInterface(data.readStrongBinder()));
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
