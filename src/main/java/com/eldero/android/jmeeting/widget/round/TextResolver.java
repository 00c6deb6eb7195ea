/*
 * Gives the index in the FShapeTextView styleable array for each shape-attribute role
 * StyleableIndices defines. A text view's TypedArray can then be read by role like the layouts'
 * arrays are. Every method returns a fixed constant, so there is no state.
 */
package com.eldero.android.jmeeting.widget.round;

import com.eldero.android.jmeeting.R;

import app.ui.attrs.StyleableIndices;

/**
 * The shape attributes' places in R.styleable.FShapeTextView. It has no state attributes: those read its
 * first entry (android:textColor), which the meeting's layouts leave unset.
 */
public final class TextResolver implements StyleableIndices {
    public int shapeType() {
        return R.styleable.FShapeTextView_sv_shape;
    }

    public int fillColor() {
        return R.styleable.FShapeTextView_sv_solidColor;
    }

    /**
     * This index is also returned by strokeColor, so one sv_strokeColor value sets both.
     */
    public int backgroundColor() {
        return R.styleable.FShapeTextView_sv_strokeColor;
    }

    public int strokeWidth() {
        return R.styleable.FShapeTextView_sv_strokeWidth;
    }

    public int radius() {
        return R.styleable.FShapeTextView_sv_radius;
    }

    /**
     * The corner radii are their own attributes, next to the overall sv_radius.
     */
    public int radiusTopLeft() {
        return R.styleable.FShapeTextView_sv_topLeftRadius;
    }

    public int radiusTopRight() {
        return R.styleable.FShapeTextView_sv_topRightRadius;
    }

    public int radiusBottomRight() {
        return R.styleable.FShapeTextView_sv_bottomRightRadius;
    }

    public int radiusBottomLeft() {
        return R.styleable.FShapeTextView_sv_bottomLeftRadius;
    }

    /**
     * All six state roles except strokeColor return this one index, so each reads the same value.
     */
    public int stateEnabled() {
        return R.styleable.FShapeTextView_android_textColor;
    }

    public int stateMode() {
        return R.styleable.FShapeTextView_android_textColor;
    }

    public int baseStrokeColor() {
        return R.styleable.FShapeTextView_android_textColor;
    }

    public int strokeColor() {
        return R.styleable.FShapeTextView_sv_strokeColor;
    }

    public int secondaryStrokeColor() {
        return R.styleable.FShapeTextView_android_textColor;
    }

    public int stateBackgroundColor() {
        return R.styleable.FShapeTextView_android_textColor;
    }

    public int stateFillColor() {
        return R.styleable.FShapeTextView_android_textColor;
    }
}
