package app.search.listeners;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.appproject.search.activity.SearchMainActivity;
import com.eldero.android.product.appproject.search.activity.SpeechActivity;

/**
 * Click handler that opens SpeechActivity from the search screen and waits for it to return a
 * result.
 */
public final class StartSpeechClickListener implements View.OnClickListener {
    public final SearchMainActivity activity;

    public StartSpeechClickListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result comes back through the search activity's onActivityResult tagged with request
        // code 1. The code there has to match this value.
        activity.startActivityForResult(new Intent(activity, SpeechActivity.class), 1);
    }
}
