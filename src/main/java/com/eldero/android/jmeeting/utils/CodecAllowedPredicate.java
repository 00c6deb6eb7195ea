package com.eldero.android.jmeeting.utils;

import android.media.MediaCodecInfo;

import org.webrtc.Predicate;

/**
 * Which codecs the meeting's hardware video encoder factory may use: hardware ones, not the
 * platform's software codecs.
 */
public final class CodecAllowedPredicate implements Predicate<MediaCodecInfo> {
    public static final CodecAllowedPredicate INSTANCE = new CodecAllowedPredicate();

    @Override
    public boolean test(MediaCodecInfo info) {
        String name = info.getName();
        return !name.startsWith("OMX.google.") && !name.startsWith("c2.android.");
    }
}
