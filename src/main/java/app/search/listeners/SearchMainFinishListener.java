package app.search.listeners;

import android.view.View;

import com.eldero.android.product.appproject.search.activity.SearchMainActivity;

/**
 * Click handler that closes SearchMainActivity directly with finish, so it skips the activity's
 * back-press handling.
 */
public final class SearchMainFinishListener implements View.OnClickListener {

    public final SearchMainActivity activity;

    public SearchMainFinishListener(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
