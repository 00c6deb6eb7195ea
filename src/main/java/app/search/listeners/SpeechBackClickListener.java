package app.search.listeners;

import android.view.View;

import com.eldero.android.product.appproject.search.activity.SpeechActivity;

/**
 * Back-button click handler for SpeechActivity that goes through onBackPressed rather than finish,
 * so any back handling the activity overrides still runs.
 */
public final class SpeechBackClickListener implements View.OnClickListener {
    public final SpeechActivity activity;

    public SpeechBackClickListener(SpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
