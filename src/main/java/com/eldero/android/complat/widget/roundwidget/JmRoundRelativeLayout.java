/*
 * A RelativeLayout whose background is replaced by a drawable that RoundBackgroundFactory builds
 * from the layout's own XML attributes.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @desc: 圆角相对布局
 */

public class JmRoundRelativeLayout extends RelativeLayout {

    public JmRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundBackground(context, attrs);
    }

    public JmRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundBackground(context, attrs);
    }

    /**
     * Called after the super constructor, so this drawable replaces any background applied by the
     * style or by android:background.
     */
    private void initRoundBackground(Context context, AttributeSet attrs) {
        setBackground(RoundBackgroundFactory.createBackground(context, attrs));
    }

}
