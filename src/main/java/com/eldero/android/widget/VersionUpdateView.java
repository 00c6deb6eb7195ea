package com.eldero.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Line that shows the progress text of a running app update.
 */
public class VersionUpdateView extends TextView {

    public VersionUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
