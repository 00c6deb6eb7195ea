package app.search.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.eldero.android.product.appproject.search.activity.SpeechActivity;

/**
 * Sends every touch on the record view to SpeechActivity.handleRecordTouch along with the view and
 * the event.
 */
public final class SpeechTouchListener implements View.OnTouchListener {
    public final SpeechActivity activity;

    public SpeechTouchListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.handleRecordTouch(v, event);
        // Returning true consumes the down event, so the view keeps receiving the move and up
        // events of the same gesture.
        return true;
    }
}
