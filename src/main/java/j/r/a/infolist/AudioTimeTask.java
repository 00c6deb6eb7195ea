package j.r.a.infolist;

import android.widget.TextView;

import com.eldero.android.bean.InfoBean;
import com.eldero.android.infolist.InfoListAdapter;
import com.eldero.android.infolist.InfoListAdapter$1;

import java.util.Iterator;

/**
 * Updates the audio progress text; once playback passes the total time,
 * hides all players, stops the timer and resets the progress.
 */
public final class AudioTimeTask implements Runnable {
    public final InfoListAdapter$1 timerTask;
    public final TextView textView;

    public AudioTimeTask(InfoListAdapter$1 timerTask, TextView textView) {
        this.timerTask = timerTask;
        this.textView = textView;
    }

    /**
     * num is in seconds: a position of 65432 ms gives 65.
     */
    @Override
    public final void run() {
        // When there is no player, num keeps its last value.
        if (InfoListAdapter.player != null) {
            timerTask.this$0.num = InfoListAdapter.player.getCurrentPosition() / 1000;
        }
        InfoListAdapter adapter = timerTask.this$0;
        String audioTime = adapter.getAudioTime(adapter.num, timerTask.this$0.time);
        // Past the total time the text is left as is. The loop clears every item's player flag,
        // the timer stops, num returns to 0 and the list redraws.
        if (timerTask.this$0.num <= timerTask.this$0.time) {
            textView.setText(audioTime);
        } else {
            Iterator iterator = timerTask.this$0.internetlist.iterator();
            while (iterator.hasNext()) {
                ((InfoBean) iterator.next()).isVideoShow = false;
            }
            timerTask.this$0.stopTimer();
            timerTask.this$0.num = 0;
            timerTask.this$0.notifyDataSetChanged();
        }
    }
}
