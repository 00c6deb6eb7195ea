package app.stream;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.VideoTrack;

import app.webrtc.observer.PeerConnectionAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Receive-only view. Its peer connection sends no media and renders the first remote video track
 * that arrives.
 */
public final class RemoteStreamView extends BaseStreamSurfaceViewRenderer {

    /**
     * Runs once a remote video track is attached to the renderer. It may stay null.
     */
    public Function0<Unit> onRemoteVideoReady;

    public RemoteStreamView(Context context, AttributeSet attributeSet, int i, int i2) {
        // The attributeSet argument is not passed on; the base class always gets null.
        super(context, null, i, i2);
        t.u.c.h_2.f(context, "context");
    }

    @Override
    public PeerConnection createPeerConnection(PeerConnectionFactory peerConnectionFactory, EglBase.Context sharedContext) {
        t.u.c.h_2.f(peerConnectionFactory, "peerConnectionFactory");
        t.u.c.h_2.f(sharedContext, "sharedContext");
        PeerConnection.RTCConfiguration rTCConfiguration = new PeerConnection.RTCConfiguration(t.q.i_2.a_4);
        rTCConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        PeerConnection createPeerConnection = peerConnectionFactory.createPeerConnection(rTCConfiguration, new PeerConnectionAdapter() {
            @Override
            public void onAddStream(MediaStream mediaStream) {
                // A stream without video tracks is ignored, so the callback fires only when there
                // is video to show.
                if (mediaStream != null) {
                    RemoteStreamView remoteStreamView = RemoteStreamView.this;
                    List<VideoTrack> list = mediaStream.videoTracks;
                    t.u.c.h_2.e(list, "videoTracks");
                    if (!list.isEmpty()) {
                        // Only the first video track is rendered. Any further tracks in the stream
                        // are not attached.
                        Object firstTrack = list.get(0);
                        t.u.c.h_2.e(firstTrack, "videoTracks[0]");
                        VideoTrack videoTrack = (VideoTrack) firstTrack;
                        t.u.c.h_2.f(videoTrack, "videoTrack");
                        remoteStreamView.renderedTrack = videoTrack;
                        videoTrack.addSink(remoteStreamView.svr);
                        Function0<Unit> function0 = remoteStreamView.onRemoteVideoReady;
                        if (function0 != null) {
                            function0.invoke();
                        }
                    }
                }
            }
        });
        t.u.c.h_2.c(createPeerConnection);
        MediaStreamTrack.MediaType mediaType = MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
        RtpTransceiver.RtpTransceiverDirection rtpTransceiverDirection = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
        // Both transceivers are RECV_ONLY, so the offer asks for audio and video without sending
        // local media.
        createPeerConnection.addTransceiver(mediaType, new RtpTransceiver.RtpTransceiverInit(rtpTransceiverDirection));
        createPeerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, new RtpTransceiver.RtpTransceiverInit(rtpTransceiverDirection));
        return createPeerConnection;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPeerConnectionReady() {
    }

    /**
     * Returns 0 for the receiving view; LocalCaptureView returns 1.
     */
    @Override
    public int getMode() {
        return 0;
    }
}
