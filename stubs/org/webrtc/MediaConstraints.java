/*
 * Stand-in for the WebRTC engine (io.github.webrtc-sdk:android, native code that does not load on this host: a device).
 * Only the members the meeting code calls; no media flows.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
