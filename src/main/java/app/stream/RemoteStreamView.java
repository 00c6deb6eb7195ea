/*
 * Viewing side of a stream: a view whose peer connection only receives video and audio and shows
 * the first incoming video track. createPeerConnection adds RECV_ONLY transceivers and installs an
 * observer. When a remote stream arrives, its first video track is registered with the base view,
 * drawn through getSvr(), and onRemoteVideoReady is called. The view creates no local media, so
 * its teardown and ready hooks do nothing.
 */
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

public final class RemoteStreamView extends BaseStreamSurfaceViewRenderer {

    /**
     * Optional owner callback, called after a video track has been attached for an incoming
     * stream; null means nobody is told.
     */
    public Function0<Unit> onRemoteVideoReady;

    public RemoteStreamView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public RemoteStreamView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public PeerConnection createPeerConnection(PeerConnectionFactory peerConnectionFactory, EglBase.Context sharedContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peerConnectionFactory, "peerConnectionFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedContext, "sharedContext");
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(kotlin.collections.EmptyList.INSTANCE);
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        // Only onAddStream is overridden; other connection events keep the adapter's handling.
        PeerConnection peerConnection = peerConnectionFactory.createPeerConnection(rtcConfiguration, new PeerConnectionAdapter() {
            @Override
            public void onAddStream(MediaStream mediaStream) {
                // A null stream, or a stream with no video tracks, is ignored, and
                // onRemoteVideoReady is not called.
                if (mediaStream != null) {
                    RemoteStreamView remoteStreamView = RemoteStreamView.this;
                    List<VideoTrack> list = mediaStream.videoTracks;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "videoTracks");
                    if (!list.isEmpty()) {
                        // Only the first video track is shown; any further video tracks in the
                        // stream stay unattached.
                        VideoTrack videoTrack = list.get(0);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(videoTrack, "videoTracks[0]");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoTrack, "videoTrack");
                        remoteStreamView.setVideoTrack(videoTrack);
                        videoTrack.addSink(remoteStreamView.getSvr());
                        Function0<Unit> function0 = remoteStreamView.onRemoteVideoReady;
                        if (function0 != null) {
                            function0.invoke();
                        }
                    }
                }
            }
        });
        kotlin.jvm.internal.Intrinsics.checkNotNull(peerConnection);
        MediaStreamTrack.MediaType mediaType = MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
        RtpTransceiver.RtpTransceiverDirection rtpTransceiverDirection = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
        // RECV_ONLY transceivers for video and then audio make the offer ask for both kinds of
        // media while sending none.
        peerConnection.addTransceiver(mediaType, new RtpTransceiver.RtpTransceiverInit(rtpTransceiverDirection));
        peerConnection.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, new RtpTransceiver.RtpTransceiverInit(rtpTransceiverDirection));
        return peerConnection;
    }

    /**
     * Nothing to release, since this view holds no sources, capturer or local tracks.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onPeerConnectionReady() {
    }

    /**
     * Returns 0, where LocalCaptureView returns 1.
     */
    @Override
    public int getMode() {
        return 0;
    }
}
