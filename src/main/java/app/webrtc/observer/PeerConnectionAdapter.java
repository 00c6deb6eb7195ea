/*
 * Do-nothing implementation of the WebRTC PeerConnection.Observer, so subclasses override only the
 * callbacks they need. Most callbacks have empty bodies, and three forward to the interface's own
 * default methods through Observer.super.
 */
package app.webrtc.observer;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public class PeerConnectionAdapter implements PeerConnection.Observer {
    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {

    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

    }

    /**
     * Locally gathered ICE candidates are dropped here; a subclass must override this to send them
     * to the remote peer, or the connection cannot be established.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {

    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

    }

    @Override
    public void onAddStream(MediaStream mediaStream) {

    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {

    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {

    }

    @Override
    public void onRenegotiationNeeded() {

    }

    /**
     * Track arrivals are ignored unless overridden, so no remote media gets attached.
     */
    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        // Delegating to the interface default keeps behaviour identical to not overriding, while
        // still letting subclasses call super.
        PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
    }

    @Override
    public void onTrack(RtpTransceiver rtpTransceiver) {
        PeerConnection.Observer.super.onTrack(rtpTransceiver);
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
    }
}
