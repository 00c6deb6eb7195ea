/*
 * Gives the parent round button class a second name in this widget package, adding no behavior and
 * only the constructor used when inflating from XML.
 */
package com.eldero.android.widget.round;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget library's name for com.eldero.android.complat.widget.roundwidget.JmRoundButton.
 */
public class JmRoundButton extends com.eldero.android.complat.widget.roundwidget.JmRoundButton {

    public JmRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
