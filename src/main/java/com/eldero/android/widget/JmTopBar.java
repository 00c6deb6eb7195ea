/*
 * Builds a title bar by inflating its own layout into itself and keeping the five child views it
 * finds there. Setters change text, icons, margins and visibility on those views directly. The
 * left button and both right buttons are text views that can show an icon in place of text. Click
 * setters wrap the bar's own listener interfaces, whose onClick takes no argument, inside ordinary
 * view click listeners.
 */
package com.eldero.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, a centered title, up to two buttons on the right and a
 * bottom line. A right button shows once it gets an icon or a click listener.
 */
public class JmTopBar extends RelativeLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final TextView mRightOneView;
    private final View mLine;

    public JmTopBar(Context context) {
        this(context, null);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this (true) makes the layout's views children of the bar, so the
        // findViewById calls below find them; they must run after this inflate.
        LayoutInflater.from(context).inflate(R.layout.widgets_jm_top_bar, this, true);
        mLeftView = findViewById(R.id.top_bar_left);
        mTitleView = findViewById(R.id.top_bar_title);
        mRightView = findViewById(R.id.top_bar_right);
        mRightOneView = findViewById(R.id.top_bar_right_one);
        mLine = findViewById(R.id.top_bar_line);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setLeftView(int drawableRes) {
        setIcon(mLeftView, drawableRes);
    }

    public void setRightView(int drawableRes) {
        setIcon(mRightView, drawableRes);
    }

    public void setLeftViewMargin(int left, int top, int right, int bottom) {
        // The cast holds because the parent is this RelativeLayout, whose layout params extend
        // MarginLayoutParams. Setting them back asks for a new layout with the new margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLeftView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        mLeftView.setLayoutParams(params);
    }

    public void setHasLine(boolean hasLine) {
        mLine.setVisibility(hasLine ? VISIBLE : GONE);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        mLeftView.setOnClickListener(v -> listener.onClick());
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        // Setting a click listener also shows this button, even when no icon was given.
        mRightView.setVisibility(VISIBLE);
        mRightView.setOnClickListener(v -> listener.onClick());
    }

    public void setOnRightOneClickListener(OnRightOneClickListener listener) {
        // The second right button has no icon setter, so only this call makes it visible.
        mRightOneView.setVisibility(VISIBLE);
        mRightOneView.setOnClickListener(v -> listener.onClick());
    }

    private static void setIcon(TextView view, int drawableRes) {
        // Clears the text so only the icon shows, drawn at its own size on the left side of the
        // view.
        view.setText(null);
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setVisibility(VISIBLE);
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    public interface OnRightOneClickListener {
        void onClick();
    }
}
