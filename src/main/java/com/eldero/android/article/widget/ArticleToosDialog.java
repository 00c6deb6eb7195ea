/*
 * Builds the article tools dialog in code as three stacked rows of buttons: font sizes, font
 * colors, and collect, share and copy-link actions. Each button forwards its click to the
 * OnToolsClickListener and checks for null at click time, so the listener may be attached after
 * construction. The font-size row is kept in a field so setFontSizeIndex can mark one of its
 * buttons selected, both after a click and when the caller restores the current size.
 * setCollectBtn switches the collect label.
 */
package com.eldero.android.article.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 文章工具弹框：字号、颜色、收藏、分享、复制链接，记住当前选中的字号
 */
public class ArticleToosDialog extends Dialog {

    private static final String[] FONT_SIZES = {"小", "中", "大", "超大", "特大", "超特大"};
    private static final String[] COLORS = {"蓝", "橙", "黑", "灰", "默认"};

    private int fontSizeIndex;
    private OnToolsClickListener listener;
    private final LinearLayout fonts;
    private final Button collect;

    public interface OnToolsClickListener {
        void changeFontSize(int position);

        void changeFontColor(int position);

        void collectArticle();

        void shareArticle(String platform);

        void copyLink();
    }

    public ArticleToosDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        fonts = row(content);
        for (int i = 0; i < FONT_SIZES.length; i++) {
            int position = i;
            // A click selects the button first and then notifies, so the highlight follows the tap
            // even without a listener.
            button(fonts, FONT_SIZES[i]).setOnClickListener(v -> {
                setFontSizeIndex(position);
                if (listener != null) {
                    listener.changeFontSize(position);
                }
            });
        }
        LinearLayout colors = row(content);
        for (int i = 0; i < COLORS.length; i++) {
            // Colors are reported from 1, unlike sizes, which start at 0: the first color reports
            // 1 and the fifth reports 5.
            int position = i + 1;
            button(colors, COLORS[i]).setOnClickListener(v -> {
                if (listener != null) {
                    listener.changeFontColor(position);
                }
            });
        }
        LinearLayout actions = row(content);
        collect = button(actions, "收藏");
        collect.setOnClickListener(v -> {
            if (listener != null) {
                listener.collectArticle();
            }
        });
        button(actions, "分享").setOnClickListener(v -> {
            if (listener != null) {
                listener.shareArticle("");
            }
        });
        button(actions, "复制链接").setOnClickListener(v -> {
            if (listener != null) {
                listener.copyLink();
            }
        });
        setContentView(content);
    }

    private static LinearLayout row(LinearLayout parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        parent.addView(row);
        return row;
    }

    private static Button button(LinearLayout row, String text) {
        Button button = new Button(row.getContext());
        button.setText(text);
        row.addView(button);
        return button;
    }

    public void setFontSizeIndex(int fontSizeIndex) {
        this.fontSizeIndex = fontSizeIndex;
        // Walks every font button and selects only the one whose index matches; an index outside 0
        // to 5 leaves none selected.
        for (int i = 0; i < fonts.getChildCount(); i++) {
            fonts.getChildAt(i).setSelected(i == fontSizeIndex);
        }
    }

    public void setClickListener(OnToolsClickListener listener) {
        this.listener = listener;
    }

    public void setCollectBtn(boolean isCollection) {
        collect.setText(isCollection ? "取消收藏" : "收藏");
    }
}
