/*
 * Wraps the comment_infolist layout. inflate builds the view tree and bind casts its root to
 * LinearLayout. The constructor looks up the top bar, status view and comment list by id once, so
 * callers read fields instead of searching the tree.
 */
package com.eldero.android.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.comment.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.SingleLayoutListView;

/**
 * Views of comment_infolist that CommentActivity binds.
 */
public final class CommentInfolistBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final JmTopBar topToolbar;
    public final JmStatusView statusView;
    public final SingleLayoutListView commentList;

    private CommentInfolistBinding(LinearLayout rootView) {
        this.rootView = rootView;
        topToolbar = rootView.findViewById(R.id.top_toolbar);
        statusView = rootView.findViewById(R.id.status_view);
        commentList = rootView.findViewById(R.id.comment_list);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommentInfolistBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not turned into layout
        // params until the caller adds getRoot() to a parent.
        return bind(inflater.inflate(R.layout.comment_infolist, null, false));
    }

    public static CommentInfolistBinding bind(View rootView) {
        // The cast throws ClassCastException for any root that is not a LinearLayout.
        return new CommentInfolistBinding((LinearLayout) rootView);
    }
}
