/*
 * Builder holds the context and listener, and create() makes a new dialog with comment_dialog_news
 * as its content. It then wires the cancel and submit buttons. A dialog made directly with the
 * public constructor gets no content or listeners, because only create() sets them.
 */
package com.eldero.android.comment.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.eldero.android.comment.R;

/**
 * Dialog to write a comment: the text goes to the listener on send, cancel closes it.
 */
public class JmCommentDialog extends Dialog {

    public JmCommentDialog(Context context) {
        super(context);
    }

    public interface OnCommentListener {
        void onSubmit(String content);
    }

    public static class Builder {
        private final Context context;
        private OnCommentListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnCommentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The submit lambda reads the builder's listener field when clicked, not when create runs,
         * so a later setListener call on the same builder still takes effect.
         */
        public JmCommentDialog create() {
            JmCommentDialog dialog = new JmCommentDialog(context);
            dialog.setContentView(R.layout.comment_dialog_news);
            EditText edit = dialog.findViewById(R.id.comment_edit);
            dialog.findViewById(R.id.cancle).setOnClickListener(new CommentDialogCancelListener(dialog));
            // Submit passes the current text, which may be empty, and does not dismiss the dialog.
            dialog.findViewById(R.id.submit).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSubmit(edit.getText().toString());
                }
            });
            return dialog;
        }
    }
}
