/*
 * Stand-in for the WebRTC engine (io.github.webrtc-sdk:android, native code that does not load on this host: a device).
 * Only the members the meeting code calls; no media flows.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    public final List<VideoSink> sinks = new ArrayList<>();

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
