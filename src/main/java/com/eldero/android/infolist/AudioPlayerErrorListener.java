/*
 * Hands every MediaPlayer error, with the player and both error codes, to the adapter's
 * onPlayFailed method.
 */
package com.eldero.android.infolist;

import android.media.MediaPlayer;

/**
 * Forwards player errors to the adapter.
 */
public final class AudioPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final InfoListAdapter adapter;

    public AudioPlayerErrorListener(InfoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int i, int i1) {
        adapter.onPlayFailed(mp, i, i1);
        // Returning false reports the error as unhandled, so MediaPlayer also calls its completion
        // listener.
        return false;
    }
}
