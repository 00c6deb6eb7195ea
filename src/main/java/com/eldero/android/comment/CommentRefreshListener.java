package com.eldero.android.comment;

import com.eldero.android.widget.SingleLayoutListView;

/**
 * Reloads the comment list when the list view is pulled to refresh.
 */
public final class CommentRefreshListener implements SingleLayoutListView.OnRefreshListener {
    public final CommentActivity activity;

    /**
     * The refresh uses the ids on the activity at the moment of the pull.
     */
    public CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // This line reads the activity fields on every pull, so later changes to them apply.
        activity.presenter.requestRefreshList(activity.titleid, activity.resourceid, activity.ctype);
    }
}
