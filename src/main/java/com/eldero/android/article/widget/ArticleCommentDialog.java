package com.eldero.android.article.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 文章评论弹框
 */
public class ArticleCommentDialog extends Dialog {

    public ArticleCommentDialog(Context context) {
        super(context);
    }
}
