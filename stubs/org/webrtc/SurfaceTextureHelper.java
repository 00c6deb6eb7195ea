/*
 * Stand-in for the WebRTC engine (io.github.webrtc-sdk:android, native code that does not load on this host: a device).
 * Only the members the meeting code calls; no media flows.
 */
package org.webrtc;

public class SurfaceTextureHelper {
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
