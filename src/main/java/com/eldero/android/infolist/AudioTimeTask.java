/*
 * Runs on each timer tick to refresh an audio progress label: it copies the shared player's
 * position into the adapter's num, formats num against the adapter's time, and either shows that
 * text or, once num passes time, clears every item's player flag, stops the timer and redraws the
 * list.
 */
package com.eldero.android.infolist;

import android.widget.TextView;

import com.eldero.android.bean.InfoBean;

import java.util.Iterator;

/**
 * Updates the audio progress text; once playback passes the total time,
 * hides all players, stops the timer and resets the progress.
 */
public final class AudioTimeTask implements Runnable {
    public final InfoListAdapter owner;
    public final TextView textView;

    public AudioTimeTask(InfoListAdapter owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public final void run() {
        // The player is a static field shared by all adapters; when it is null, num keeps its
        // previous value.
        if (InfoListAdapter.player != null) {
            // Milliseconds to whole seconds by truncation, for example 61500 becomes 61.
            owner.num = InfoListAdapter.player.getCurrentPosition() / 1000;
        }
        InfoListAdapter adapter = owner;
        String audioTime = adapter.getAudioTime(adapter.num, owner.time);
        // Example: with time 60, num 60 still shows text, while num 61 takes the reset branch.
        if (owner.num <= owner.time) {
            textView.setText(audioTime);
        } else {
            Iterator iterator = owner.internetlist.iterator();
            while (iterator.hasNext()) {
                ((InfoBean) iterator.next()).isVideoShow = false;
            }
            owner.stopTimer();
            // num is zeroed so the next playback starts its progress from the beginning.
            owner.num = 0;
            owner.notifyDataSetChanged();
        }
    }
}
