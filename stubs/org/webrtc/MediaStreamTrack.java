/*
 * Stand-in for the WebRTC engine (io.github.webrtc-sdk:android, native code that does not load on this host: a device).
 * Only the members the meeting code calls; no media flows.
 */
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    private boolean enabled = true;

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}
