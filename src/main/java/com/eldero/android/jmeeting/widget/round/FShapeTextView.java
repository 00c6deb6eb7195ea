/*
 * Gives an AppCompatTextView a shaped GradientDrawable background read from XML. Each constructor
 * ends in the three-argument one, which reads the FShapeTextView styleable through a
 * ShapeAttributes built with a TextResolver and stores it in builder. It then builds the drawable
 * once from the shape type, corner radii, stroke and fill. The text view is then made
 * non-focusable.
 */
package com.eldero.android.jmeeting.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.eldero.android.jmeeting.R;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.attrs.ShapeAttributes;

public final class FShapeTextView extends AppCompatTextView {
    public ShapeAttributes builder;

    public FShapeTextView(Context context) {
        // Mask 6 makes attrs null and defStyle 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FShapeTextView(Context context, AttributeSet attrs) {
        // Mask 4 defaults only defStyle, to 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FShapeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        initAttributes(context, attrs);
    }

    // Default-argument constructor: the mask bits mark which trailing arguments fall back to defaults
    public FShapeTextView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FShapeTextView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…styleable.FShapeTextView)");
        ShapeAttributes builder = new ShapeAttributes(typedArray, new TextResolver());
        this.builder = builder;
        Intrinsics.checkNotNullParameter(builder, "builder");
        int shapeType = builder.shapeType;
        // Corner radii go in x,y pairs from top-left round to bottom-left. Copying one value into
        // both halves of a pair keeps each corner circular; for example, radiusBottomRight 12 sets
        // indexes 4 and 5.
        float[] radii = new float[8];
        float topLeft = builder.radiusTopLeft;
        radii[1] = topLeft;
        radii[0] = topLeft;
        float topRight = builder.radiusTopRight;
        radii[3] = topRight;
        radii[2] = topRight;
        float bottomRight = builder.radiusBottomRight;
        radii[5] = bottomRight;
        radii[4] = bottomRight;
        float bottomLeft = builder.radiusBottomLeft;
        radii[7] = bottomLeft;
        radii[6] = bottomLeft;
        int fillColor = builder.fillColor;
        int strokeWidth = builder.strokeWidth;
        int backgroundColor = builder.backgroundColor;
        // The drawable is built only here, so later changes to builder's fields are not redrawn.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(shapeType);
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setStroke(strokeWidth, backgroundColor);
        gradientDrawable.setColor(fillColor);
        setBackground(gradientDrawable);
        // Keeps the text view out of both key focus and touch-mode focus.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }
}
