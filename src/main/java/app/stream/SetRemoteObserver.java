/*
 * Logs at info level whether setting a remote description succeeded, with the error text on
 * failure.
 */
package app.stream;

import android.util.Log;

import app.webrtc.observer.SdpObserverAdapter;

public final class SetRemoteObserver extends SdpObserverAdapter {
    @Override
    public void onSetFailure(String error) {
        Log.i("fhj", "setRemoteDescription: " + error);
    }

    @Override
    public void onSetSuccess() {
        Log.i("fhj", "setRemoteDescription: success");
    }
}
