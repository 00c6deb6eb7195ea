/*
 * Starts offer negotiation for a view when run. It binds an OfferObserver to the same view and
 * asks that view's peer connection for an offer, so the flow continues in
 * OfferObserver.onCreateSuccess.
 */
package app.stream;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

public final class OfferTask implements Runnable {
    public final BaseStreamSurfaceViewRenderer owner;
    public final boolean offerToReceive;

    public OfferTask(BaseStreamSurfaceViewRenderer owner, boolean offerToReceive) {
        this.owner = owner;
        this.offerToReceive = offerToReceive;
    }

    @Override
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        PeerConnection peerConnection = owner.peerConnection;
        // Running before the view has a peer connection throws
        // UninitializedPropertyAccessException.
        if (peerConnection == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("peerConnection");
            throw null;
        }
        OfferObserver offerObserver = new OfferObserver(owner);
        MediaConstraints mediaConstraints = new MediaConstraints();
        // The flag sets both receive constraints alike; for example, false yields
        // OfferToReceiveAudio false and OfferToReceiveVideo false.
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(offerToReceive)));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(offerToReceive)));
        // CPU overuse detection is requested whatever the flag.
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googCpuOveruseDetection", "true"));
        peerConnection.createOffer(offerObserver, mediaConstraints);
    }
}
