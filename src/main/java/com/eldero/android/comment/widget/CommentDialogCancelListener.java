/*
 * A click on whichever view this listener is set on calls dismiss on the dialog given at
 * construction; the clicked view is ignored.
 */
package com.eldero.android.comment.widget;

import android.view.View;

/**
 * Dismisses the comment dialog when clicked.
 */
public final class CommentDialogCancelListener implements View.OnClickListener {
    public final JmCommentDialog commentDialog;

    public CommentDialogCancelListener(JmCommentDialog commentDialog) {
        this.commentDialog = commentDialog;
    }

    @Override
    public final void onClick(View view) {
        commentDialog.dismiss();
    }
}
