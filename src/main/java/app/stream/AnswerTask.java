/*
 * Applies a remote SDP answer to a view's peer connection when run, and reports the outcome
 * through SetRemoteObserver.
 */
package app.stream;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class AnswerTask implements Runnable {
    public final String sdp;
    public final BaseStreamSurfaceViewRenderer view;

    public AnswerTask(String sdp, BaseStreamSurfaceViewRenderer view) {
        this.sdp = sdp;
        this.view = view;
    }

    @Override
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sdp, "$sdp");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "this$0");
        // The raw string is wrapped as an ANSWER, so the connection must already hold a local
        // offer for it to be accepted.
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, sdp);
        PeerConnection peerConnection = view.peerConnection;
        // Running before the view has a peer connection throws
        // UninitializedPropertyAccessException rather than failing later.
        if (peerConnection == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("peerConnection");
            throw null;
        }
        peerConnection.setRemoteDescription(new SetRemoteObserver(), sessionDescription);
    }
}
