package com.eldero.android.comment;

import com.eldero.android.complat.ToastUtils;

/**
 * Sends a praise request for a comment, or shows a notice if it was already praised.
 */
public final class CommentPraiseListener implements CommentListAdapter.OnPariseListener {
    /**
     * The activity must have its presenter set before the first click.
     */
    public final CommentActivity activity;

    public CommentPraiseListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void OnClickListener(String id, int position, boolean ispraise) {
        // An already praised comment only shows a notice and sends no request.
        if (ispraise) {
            ToastUtils.showShort(R.string.parise_already);
        } else {
            // The row position goes along with the request.
            activity.presenter.requestParise(id, "", 3, position);
        }
    }
}
