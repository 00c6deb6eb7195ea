/* Stand-in for com.allen.library.SuperTextView (SuperTextView library, not served by the Maven registry).
 * A tappable settings row: a text and an icon on its right-hand side, set by the screens. */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView rightText;
    private final ImageView rightIcon;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        setMinimumHeight(48 * dp);
        setPadding(16 * dp, 0, 16 * dp, 0);
        rightText = new TextView(context);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(View.GONE);
        addView(rightText);
        addView(rightIcon);
    }

    public SuperTextView setRightString(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    public String getRightString() {
        return rightText.getText().toString();
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(View.VISIBLE);
        return this;
    }
}
