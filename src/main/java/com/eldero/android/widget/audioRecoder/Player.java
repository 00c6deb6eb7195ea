package com.eldero.android.widget.audioRecoder;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer the app plays audio with, so a new track stops the previous one.
 */
public class Player {

    private static final Player INSTANCE = new Player();

    public final MediaPlayer mediaPlayer = new MediaPlayer();

    private Player() {
    }

    public static Player getInstance() {
        return INSTANCE;
    }
}
