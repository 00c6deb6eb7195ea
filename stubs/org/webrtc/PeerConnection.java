/*
 * Stand-in for the WebRTC engine (io.github.webrtc-sdk:android, native code that does not load on this host: a device).
 * Only the members the meeting code calls; no media flows.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

/** Offers one m-line a transceiver and accepts any description; no ICE, no media. */
public class PeerConnection {
    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        default void onStandardizedIceConnectionChange(IceConnectionState state) {
        }

        default void onConnectionChange(PeerConnectionState state) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel channel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public final Observer observer;
    public final List<RtpTransceiver> transceivers = new ArrayList<>();
    public SessionDescription localDescription;
    public SessionDescription remoteDescription;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Always returns true and applies nothing. The library passes the limits to the native engine
     * and returns its result.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return true;
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
        return addTransceiver(track instanceof VideoTrack ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, init);
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType type, RtpTransceiver.RtpTransceiverInit init) {
        RtpTransceiver transceiver = new RtpTransceiver(type, init.direction);
        transceivers.add(transceiver);
        return transceiver;
    }

    /**
     * Calls onCreateSuccess at once on the calling thread, while the library answers later from
     * its signaling thread. SEND_RECV and INACTIVE transceivers are written as a=recvonly here,
     * where the library writes their own direction.
     */
    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (int i = 0; i < transceivers.size(); i++) {
            RtpTransceiver t = transceivers.get(i);
            boolean video = t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            sdp.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF 96\r\n" : "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n")
                    .append("a=mid:").append(i).append("\r\n")
                    .append(t.direction == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY ? "a=sendonly\r\n" : "a=recvonly\r\n");
        }
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    /**
     * Stores the description and reports success at once. The library can call onSetFailure and
     * reports signaling changes to the Observer, which this stub never calls.
     */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        localDescription = sdp;
        observer.onSetSuccess();
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        remoteDescription = sdp;
        observer.onSetSuccess();
    }

    public void dispose() {
    }
}
