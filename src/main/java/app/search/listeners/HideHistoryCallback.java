package app.search.listeners;

import android.view.View;

import com.eldero.android.product.appproject.search.activity.SearchMainActivity;

import io.reactivex.functions.Consumer;

/**
 * RxJava consumer that hides the search history block in SearchMainActivity, whatever value is
 * emitted.
 */
public final class HideHistoryCallback implements Consumer<Object> {
    public final SearchMainActivity activity;

    public HideHistoryCallback(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // GONE also frees the layout space the history block took up, rather than leaving a blank
        // gap.
        activity.binding.llHistory.setVisibility(View.GONE);
    }
}
