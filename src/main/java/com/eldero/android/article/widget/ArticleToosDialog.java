package com.eldero.android.article.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 文章工具弹框，记住当前选中的字号
 */
public class ArticleToosDialog extends Dialog {

    private int fontSizeIndex;

    public ArticleToosDialog(Context context) {
        super(context);
    }

    public void setFontSizeIndex(int fontSizeIndex) {
        this.fontSizeIndex = fontSizeIndex;
    }
}
