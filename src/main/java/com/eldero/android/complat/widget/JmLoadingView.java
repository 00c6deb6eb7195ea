package com.eldero.android.complat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eldero.android.R;

/**
 * Centered spinner with a "loading" line; screens show and hide it with setVisibility.
 */
public class JmLoadingView extends LinearLayout {

    public JmLoadingView(Context context) {
        this(context, null);
    }

    public JmLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widgets_status_loading, this, true);
    }
}
