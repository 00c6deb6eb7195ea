/*
 * Stand-in for the WebRTC engine (io.github.webrtc-sdk:android, native code that does not load on this host: a device).
 * Only the members the meeting code calls; no media flows.
 */
package org.webrtc;

public class RtpTransceiver {
    public enum RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE }

    public static final class RtpTransceiverInit {
        public final RtpTransceiverDirection direction;

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this.direction = direction;
        }
    }

    public final MediaStreamTrack.MediaType mediaType;
    public final RtpTransceiverDirection direction;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiverDirection direction) {
        this.mediaType = mediaType;
        this.direction = direction;
    }
}
