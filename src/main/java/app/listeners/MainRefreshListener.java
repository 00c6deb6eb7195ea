/*
 * Status-view refresh handler that asks the main fragment's presenter to load the channel list
 * again, so a retry repeats the same request.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.MainFragment;
import com.eldero.android.widget.JmStatusView;

public final class MainRefreshListener implements JmStatusView.OnRefreshListener {
    public final MainFragment fragment;

    @Override
    public final void onRefresh() {
        this.fragment.presenter.getChannelsList();
    }

    public MainRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
