/* Stand-in for com.allen.library.SuperTextView (SuperTextView library, not served by the Maven registry).
 * A tappable settings row: an icon and a label on the left, a centre text, and a text and an icon on its right-hand side,
 * the label and the right icon given by the layout (sLeftTextString, sRightIconRes), the rest set by the screens. */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out a settings row of five children, the centre text taking the leftover width (weight 1);
 * the right icon stays hidden until one is set.
 */
public class SuperTextView extends LinearLayout {
    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView centerText;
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
        leftIcon = new ImageView(context);
        leftText = new TextView(context);
        centerText = new TextView(context);
        rightText = new TextView(context);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(View.GONE);
        addView(leftIcon);
        addView(leftText);
        addView(centerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightText);
        addView(rightIcon);
        // Only these two attributes are read, unlike the library, which also takes other texts
        // such as sRightTextString from the layout.
        TypedArray given = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftText.setText(given.getString(R.styleable.SuperTextView_sLeftTextString));
        if (given.hasValue(R.styleable.SuperTextView_sRightIconRes)) {
            setRightIcon(given.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0));
        }
        given.recycle();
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

    public SuperTextView setCenterString(CharSequence text) {
        centerText.setText(text);
        return this;
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public SuperTextView setRightImageViewClickListener(OnRightImageViewClickListener listener) {
        rightIcon.setOnClickListener(v -> listener.onClickListener(rightIcon));
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(v -> listener.onClickListener(this));
        return this;
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }
}
