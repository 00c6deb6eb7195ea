package com.eldero.android.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eldero.android.complat.widget.roundwidget.RoundBackgroundFactory;

/**
 * Linear layout with the rounded background of the JmRound* views.
 */
public class JmRoundLinearLayout extends LinearLayout {

    public JmRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(RoundBackgroundFactory.createBackground(context, attrs));
    }
}
