/*
 * Gives a RelativeLayout a GradientDrawable background built from XML shape attributes, and lets
 * that shape be swapped later. Each constructor reaches the three-argument one, which reads the
 * FShapeRelativeLayout styleable into builder and calls updateBackground. setBuilder replaces
 * builder and repaints through the same method. Reading builder before it is set, through
 * getBuilder or updateBackground, throws UninitializedPropertyAccessException.
 */
package com.eldero.android.jmeeting.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldero.android.jmeeting.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.attrs.ShapeAttributes;

public final class FShapeRelativeLayout extends RelativeLayout {
    public ShapeAttributes builder;

    public FShapeRelativeLayout(Context context) {
        // Mask 6 defaults both attrs, to null, and defStyle, to 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FShapeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        initAttributes(context, attrs);
    }

    // Default-argument constructor: the mask bits mark which trailing arguments fall back to defaults
    public FShapeRelativeLayout(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FShapeRelativeLayout);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…ble.FShapeRelativeLayout)");
        // builder must be assigned before updateBackground runs, or that call throws.
        this.builder = new ShapeAttributes(typedArray, new RelativeResolver());
        updateBackground();
    }

    /**
     * Builds a new drawable from the current field values on every call, so changes to the
     * ShapeAttributes only show after this method or setBuilder runs again.
     */
    public final void updateBackground() {
        ShapeAttributes shapeAttributes = this.builder;
        if (shapeAttributes != null) {
            Intrinsics.checkNotNullParameter(shapeAttributes, "builder");
            int shapeType = shapeAttributes.shapeType;
            // Eight entries hold an x and a y radius per corner, from top-left clockwise to
            // bottom-left. Each pair gets the same value, so every corner is circular.
            float[] radii = new float[8];
            float topLeft = shapeAttributes.radiusTopLeft;
            radii[1] = topLeft;
            radii[0] = topLeft;
            float topRight = shapeAttributes.radiusTopRight;
            radii[3] = topRight;
            radii[2] = topRight;
            float bottomRight = shapeAttributes.radiusBottomRight;
            radii[5] = bottomRight;
            radii[4] = bottomRight;
            float bottomLeft = shapeAttributes.radiusBottomLeft;
            radii[7] = bottomLeft;
            radii[6] = bottomLeft;
            int fillColor = shapeAttributes.fillColor;
            int strokeWidth = shapeAttributes.strokeWidth;
            int backgroundColor = shapeAttributes.backgroundColor;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(shapeType);
            gradientDrawable.setCornerRadii(radii);
            // The stroke is drawn strokeWidth pixels wide in backgroundColor; fillColor paints the
            // interior.
            gradientDrawable.setStroke(strokeWidth, backgroundColor);
            gradientDrawable.setColor(fillColor);
            setBackground(gradientDrawable);
            setFocusable(false);
            setFocusableInTouchMode(false);
            return;
        }
        // Reached only when builder is still null, that is, before initAttributes has run.
        Intrinsics.throwUninitializedPropertyAccessException("builder");
        throw null;
    }

    /**
     * Returns the live ShapeAttributes; changing its fields does not repaint until
     * updateBackground is called.
     */
    public final ShapeAttributes getBuilder() {
        ShapeAttributes shapeAttributes = this.builder;
        if (shapeAttributes != null) {
            return shapeAttributes;
        }
        Intrinsics.throwUninitializedPropertyAccessException("builder");
        throw null;
    }

    public final void setBuilder(ShapeAttributes builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Assign first, then repaint, because updateBackground reads this field.
        this.builder = builder;
        updateBackground();
    }
}
