/*
 * Subclass that forwards both constructors to the base bar and adds a listener type named
 * onLeftClickListener.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common library's name for com.eldero.android.widget.JmTopBar, with its older left-click
 * listener type.
 */
public class JmTopBar extends com.eldero.android.widget.JmTopBar {

    public JmTopBar(Context context) {
        super(context);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface onLeftClickListener extends com.eldero.android.widget.JmTopBar.OnLeftClickListener {
        void onLeftClick();

        /**
         * Any caller of the base interface's onClick reaches onLeftClick, so implementers write
         * only onLeftClick.
         */
        @Override
        default void onClick() {
            onLeftClick();
        }
    }
}
