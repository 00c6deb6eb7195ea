/*
 * Publishing side of a stream: a view whose peer connection sends the microphone and one camera,
 * with a local preview. createPeerConnection builds the audio track and picks a camera through
 * pickCapturer. It starts capture and feeds the video track both to the getSvr() sink and to a
 * SEND_ONLY transceiver, keeping every created object in fields. onDestroy later releases those
 * same fields.
 */
package app.stream;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpTransceiver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public final class LocalCaptureView extends BaseStreamSurfaceViewRenderer {
    /**
     * Set by createPeerConnection and kept only so onDestroy can dispose them; all are null before
     * that call, and capturer and helper-fed capture stay absent when no camera is found.
     */
    public VideoSource videoSource;
    public VideoCapturer capturer;
    public AudioTrack audioTrack;
    public SurfaceTextureHelper surfaceTextureHelper;
    public VideoTrack videoTrack;

    public LocalCaptureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0);
    }

    public LocalCaptureView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public PeerConnection createPeerConnection(PeerConnectionFactory peerConnectionFactory, EglBase.Context sharedContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peerConnectionFactory, "peerConnectionFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sharedContext, "sharedContext");
        // Unified Plan is required for the addTransceiver calls below; the empty list configures
        // no ICE servers.
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(kotlin.collections.EmptyList.INSTANCE);
        rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        PeerConnection peerConnection = peerConnectionFactory.createPeerConnection(rtcConfiguration, new EmptyPeerObserver());
        // Turns a failed creation (null) into an immediate exception.
        kotlin.jvm.internal.Intrinsics.checkNotNull(peerConnection);
        // Mandatory audio constraints request echo cancellation, gain control, high-pass filtering
        // and noise suppression.
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
        AudioSource audioSource = peerConnectionFactory.createAudioSource(mediaConstraints);
        this.audioTrack = peerConnectionFactory.createAudioTrack("local_audio_track", audioSource);
        Context context = getContext();
        // Camera2 is used where supported, otherwise Camera1 capturing to textures; pickCapturer
        // returns null when no device faces front or back.
        this.capturer = pickCapturer(Camera2Enumerator.isSupported(context) ? new Camera2Enumerator(getContext()) : new Camera1Enumerator(true));
        this.surfaceTextureHelper = SurfaceTextureHelper.create("surface_texture_thread", sharedContext);
        if (this.capturer != null) {
            VideoCapturer videoCapturer = this.capturer;
            kotlin.jvm.internal.Intrinsics.checkNotNull(videoCapturer);
            boolean isScreencast = videoCapturer.isScreencast();
            this.videoSource = peerConnectionFactory.createVideoSource(isScreencast);
            VideoCapturer videoCapturer2 = this.capturer;
            kotlin.jvm.internal.Intrinsics.checkNotNull(videoCapturer2);
            SurfaceTextureHelper surfaceTextureHelper = this.surfaceTextureHelper;
            Context context2 = getContext();
            VideoSource videoSource = this.videoSource;
            kotlin.jvm.internal.Intrinsics.checkNotNull(videoSource);
            // initialize must precede startCapture: it links the capturer to the texture helper
            // and to the source's observer, through which frames reach videoSource.
            videoCapturer2.initialize(surfaceTextureHelper, context2, videoSource.getCapturerObserver());
            VideoCapturer videoCapturer3 = this.capturer;
            kotlin.jvm.internal.Intrinsics.checkNotNull(videoCapturer3);
            // Requests 480 by 640 at 20 fps, and adaptOutputFormat holds the source's output to
            // that size and rate even if the camera delivers another format.
            videoCapturer3.startCapture(480, 640, 20);
            VideoSource videoSource2 = this.videoSource;
            if (videoSource2 != null) {
                videoSource2.adaptOutputFormat(480, 640, 20);
            }
        } else {
            // Without a camera a source is still made, so the track and transceiver exist but
            // carry no frames.
            this.videoSource = peerConnectionFactory.createVideoSource(false);
        }
        this.videoTrack = peerConnectionFactory.createVideoTrack("local_video_track", this.videoSource);
        VideoTrack videoTrack = this.videoTrack;
        kotlin.jvm.internal.Intrinsics.checkNotNull(videoTrack);
        videoTrack.setEnabled(true);
        VideoTrack videoTrack2 = this.videoTrack;
        kotlin.jvm.internal.Intrinsics.checkNotNull(videoTrack2);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoTrack2, "videoTrack");
        // The track is registered with the base view and drawn locally through the getSvr() sink.
        setVideoTrack(videoTrack2);
        videoTrack2.addSink(getSvr());
        // Both tracks go out on SEND_ONLY transceivers, so this side offers media but asks for
        // none.
        RtpTransceiver.RtpTransceiverDirection rtpTransceiverDirection = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
        peerConnection.addTransceiver(this.videoTrack, new RtpTransceiver.RtpTransceiverInit(rtpTransceiverDirection));
        peerConnection.addTransceiver(this.audioTrack, new RtpTransceiver.RtpTransceiverInit(rtpTransceiverDirection));
        return peerConnection;
    }

    /**
     * Each object is null-checked because createPeerConnection may never have run, and capturer is
     * null without a camera.
     */
    @Override
    public void onDestroy() {
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.dispose();
        }
        VideoCapturer videoCapturer = this.capturer;
        if (videoCapturer != null) {
            videoCapturer.dispose();
        }
        SurfaceTextureHelper surfaceTextureHelper = this.surfaceTextureHelper;
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
        MediaStreamTrack mediaStreamTrack = this.audioTrack;
        if (mediaStreamTrack != null) {
            mediaStreamTrack.dispose();
        }
        VideoTrack videoTrack = this.videoTrack;
        if (videoTrack != null) {
            videoTrack.dispose();
        }
    }

    /**
     * Mirrors the preview because pickCapturer tries front cameras first; CameraSwitchCallback
     * resets mirroring after a switch.
     */
    @Override
    public void onPeerConnectionReady() {
        getSvr().setMirror(true);
    }

    /**
     * Returns 1, where RemoteStreamView returns 0.
     */
    @Override
    public int getMode() {
        return 1;
    }

    // Prefers a front-facing camera, falls back to a back-facing one.
    public final CameraVideoCapturer pickCapturer(CameraEnumerator cameraEnumerator) {
        // Two passes over the same list, each returning the first match, so with two back-facing
        // devices b1 and b2 the first, b1, wins. Devices that report neither facing are never
        // chosen, and an empty list returns null. The null handler registers no camera event
        // callbacks.
        String[] deviceNames = cameraEnumerator.getDeviceNames();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deviceNames, "deviceNames");
        int length = deviceNames.length;
        for (int i = 0; i < length; i++) {
            String deviceName = deviceNames[i];
            if (cameraEnumerator.isFrontFacing(deviceName)) {
                return cameraEnumerator.createCapturer(deviceName, null);
            }
        }
        int length2 = deviceNames.length;
        for (int i2 = 0; i2 < length2; i2++) {
            String deviceName = deviceNames[i2];
            if (cameraEnumerator.isBackFacing(deviceName)) {
                return cameraEnumerator.createCapturer(deviceName, null);
            }
        }
        return null;
    }
}
