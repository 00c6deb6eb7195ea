/*
 * Empty SdpObserver, so callers can subclass it and override only the outcome they need; failures
 * are silently ignored unless overridden.
 */
package app.webrtc.observer;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class SdpObserverAdapter implements SdpObserver {
    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onCreateFailure(String error) {

    }

    @Override
    public void onSetFailure(String error) {

    }
}
