package sdk.pay.core.result.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The calling app's callback over a remote binding: it gets the pay result bundle (resultStatus, resultInfo).
 */
public interface RemoteCallback {
    void onPayResult(Bundle result) throws RemoteException;

    /** The calling app's side: its callback as a binder. */
    abstract class Stub extends Binder implements RemoteCallback {
        static final int TRANSACTION_onPayResult = FIRST_CALL_TRANSACTION;

        /** The service's side: a callback that calls the app's binder. */
        public static RemoteCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return result -> {
                Parcel data = Parcel.obtain();
                try {
                    data.writeBundle(result);
                    binder.transact(TRANSACTION_onPayResult, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            };
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_onPayResult) {
                return super.onTransact(code, data, reply, flags);
            }
            onPayResult(data.readBundle(getClass().getClassLoader()));
            return true;
        }
    }
}
