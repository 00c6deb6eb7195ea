/*
 * Pull-to-refresh listener for SingleLayoutListView that forwards each onRefresh to the
 * OpinionActivity presenter's requestRefresh; it keeps no state of its own.
 */
package app.opinion.listener;

import com.eldero.android.opinion.OpinionActivity;
import com.eldero.android.widget.SingleLayoutListView;

public final class OpinionRefreshListener implements SingleLayoutListView.OnRefreshListener {

    public final OpinionActivity activity;

    public OpinionRefreshListener(OpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.presenter.requestRefresh();
    }

}
