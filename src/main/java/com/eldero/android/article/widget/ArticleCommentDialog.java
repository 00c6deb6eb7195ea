/*
 * Builds a comment-entry dialog from the comment_dialog_news layout: create() wires the cancel
 * button to dismiss the dialog and the submit button to pass the typed text to the listener.
 * Submitting does not dismiss the dialog, so the listener must do that when it wants.
 */
package com.eldero.android.article.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.eldero.android.product.R;

/**
 * 文章评论弹框：发送时把输入的文字交给监听，取消时关闭
 */
public class ArticleCommentDialog extends Dialog {

    public ArticleCommentDialog(Context context) {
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

        public ArticleCommentDialog create() {
            ArticleCommentDialog dialog = new ArticleCommentDialog(context);
            dialog.setContentView(R.layout.comment_dialog_news);
            EditText edit = dialog.findViewById(R.id.comment_edit);
            dialog.findViewById(R.id.cancle).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.submit).setOnClickListener(v -> {
                // The builder's listener field is read at click time, so a listener set after
                // create() still gets the text; with none set, submit does nothing.
                if (listener != null) {
                    listener.onSubmit(edit.getText().toString());
                }
            });
            return dialog;
        }
    }
}
