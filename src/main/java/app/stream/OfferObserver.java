/*
 * Receives the createOffer result started by OfferTask and, for an offer, hands it to
 * BaseStreamSurfaceViewRenderer.applyLocalDescription for the same view.
 */
package app.stream;

import org.webrtc.SessionDescription;

import app.webrtc.observer.SdpObserverAdapter;

public final class OfferObserver extends SdpObserverAdapter {
    public final BaseStreamSurfaceViewRenderer view;

    public OfferObserver(BaseStreamSurfaceViewRenderer view) {
        this.view = view;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionDescription, "description");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionDescription, "description");
        // Descriptions of any other type are dropped, and creation failures are not handled in
        // this class.
        if (sessionDescription.type == SessionDescription.Type.OFFER) {
            BaseStreamSurfaceViewRenderer.applyLocalDescription(this.view, sessionDescription);
        }
    }
}
