package app.stream;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Runnable that applies the given SDP string to the view's peer connection as the remote
 * description.
 */
public final class AnswerTask implements Runnable {
    public final String sdp;
    public final BaseStreamSurfaceViewRenderer view;

    public AnswerTask(String str, BaseStreamSurfaceViewRenderer baseStreamSurfaceViewRenderer) {
        this.sdp = str;
        this.view = baseStreamSurfaceViewRenderer;
    }

    @Override
    public final void run() {
        String str = this.sdp;
        BaseStreamSurfaceViewRenderer baseStreamSurfaceViewRenderer = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$sdp");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseStreamSurfaceViewRenderer, "this$0");
        // The type is fixed to ANSWER. By the WebRTC rules, the peer connection must already hold
        // a local offer for this to succeed.
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, str);
        PeerConnection peerConnection = baseStreamSurfaceViewRenderer.peerConnection;
        if (peerConnection == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("peerConnection");
            throw null;
        }
        peerConnection.setRemoteDescription(new SetRemoteObserver(), sessionDescription);
    }
}
