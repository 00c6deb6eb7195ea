/*
 * A button whose background is replaced by a drawable that RoundBackgroundFactory builds from the
 * same XML attributes the button was inflated with.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * @desc: 圆角按钮
 */

public class JmRoundButton extends AppCompatButton {

    public JmRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundBackground(context, attrs);
    }

    public JmRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundBackground(context, attrs);
    }

    private void initRoundBackground(Context context, AttributeSet attrs) {
        // Runs after super so the factory's drawable replaces any background that the style or
        // android:background set.
        setBackground(RoundBackgroundFactory.createBackground(context, attrs));
    }

}
