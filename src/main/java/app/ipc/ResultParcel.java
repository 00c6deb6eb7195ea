/*
 * Carries a result-receiver binder inside a Parcel, so the other side can send a result code and
 * Bundle back. Unparceling uses the binder's local ResultReceiver object when it lives in this
 * process, and otherwise wraps the binder in a proxy. Writing parcels the receiver that is already
 * held. If none is held, it first creates a LocalResultReceiver that routes incoming results to
 * onResult.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

@SuppressLint({"BanParcelableUsage"})
public class ResultParcel implements Parcelable {
    // The Creator is a raw type, so its methods return Object; each parcel is read by the Parcel
    // constructor below.
    public static final Parcelable.Creator<ResultParcel> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ResultParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ResultParcel[size];
        }
    };
    public ResultReceiver receiver;

    public class LocalResultReceiver extends ResultReceiver.ResultReceiverStub {
        public LocalResultReceiver() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            ResultParcel.this.onResult(resultCode, resultData);
        }
    }

    public ResultParcel(Parcel parcel) {
        ResultReceiver localReceiver = null;
        IBinder strongBinder = parcel.readStrongBinder();
        int transactionCode = ResultReceiver.ResultReceiverStub.TRANSACTION_SEND;
        if (strongBinder != null) {
            IInterface localInterface = strongBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // The local object is used only if it is a ResultReceiver, so a foreign local
            // interface still goes through the proxy.
            localReceiver = (localInterface == null || !(localInterface instanceof ResultReceiver)) ? new ResultReceiver.ResultReceiverStub.Proxy(strongBinder) : (ResultReceiver) localInterface;
        }
        this.receiver = localReceiver;
    }

    public int describeContents() {
        return 0;
    }

    // Does nothing here; LocalResultReceiver.send calls it, so a subclass overriding it receives
    // results sent to this object's binder.
    public void onResult(int resultCode, Bundle resultData) {
    }

    public void send(int resultCode, Bundle resultData) {
        ResultReceiver resultReceiver = this.receiver;
        // A null receiver, as read from a parcel with a null binder, makes send a no-op, and a
        // RemoteException is dropped silently.
        if (resultReceiver != null) {
            try {
                resultReceiver.send(resultCode, resultData);
            } catch (RemoteException ignored) {
            }
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        // Synchronized, so two concurrent writes cannot each create their own LocalResultReceiver
        // and parcel different binders.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalResultReceiver();
            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
