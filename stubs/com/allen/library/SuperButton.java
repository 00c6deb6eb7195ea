/* Stand-in for com.allen.library.SuperButton (SuperTextView library, not served by the Maven registry).
 * A button that shows its text and reports clicks. */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean useSelector = true;

    /** false draws the button in its plain (unavailable) style at the next setUseShape(). */
    public SuperButton setShapeUseSelector(boolean useSelector) {
        this.useSelector = useSelector;
        return this;
    }

    public void setUseShape() {
        setAlpha(useSelector ? 1f : 0.5f);
    }
}
