package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @desc: 圆角文本框
 */

public class JmRoundTextView extends AppCompatTextView {

    public JmRoundTextView(Context context, AttributeSet attrs) {
        // Delegates with the theme's text view style, so the round background is applied exactly once, in the
        // three-argument constructor.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JmRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundBackground(context, attrs);
    }

    private void initRoundBackground(Context context, AttributeSet attrs) {
        setBackground(RoundBackgroundFactory.createBackground(context, attrs));
    }

}
