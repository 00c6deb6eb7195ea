package com.eldero.android.jmeeting.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eldero.android.jmeeting.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.attrs.ShapeAttributes;

public final class FShapeLinearLayout extends LinearLayout {
    public ShapeAttributes builder;

    public FShapeLinearLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs falls back to null and defStyle to 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FShapeLinearLayout(Context context, AttributeSet attrs) {
        // Mask 4 defaults only defStyle to 0; the given attrs are kept.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public FShapeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        initAttributes(context, attrs);
    }

    // Default-argument constructor: the mask bits mark which trailing arguments fall back to defaults
    public FShapeLinearLayout(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Builds the background once from XML attributes; later edits to the public builder fields
     * have no effect on the drawn shape.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FShapeLinearLayout);
        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…eable.FShapeLinearLayout)");
        ShapeAttributes builder = new ShapeAttributes(typedArray, new LinearResolver());
        this.builder = builder;
        Intrinsics.checkNotNullParameter(builder, "builder");
        int i2 = builder.shapeType;
        // setCornerRadii takes eight values, an x and y radius per corner; each corner value fills
        // both slots, so every corner is a circular arc.
        float[] fArr = new float[8];
        float f = builder.radiusTopLeft;
        fArr[1] = f;
        fArr[0] = f;
        float f2 = builder.radiusTopRight;
        fArr[3] = f2;
        fArr[2] = f2;
        float f3 = builder.radiusBottomRight;
        fArr[5] = f3;
        fArr[4] = f3;
        float f4 = builder.radiusBottomLeft;
        fArr[7] = f4;
        fArr[6] = f4;
        int i3 = builder.fillColor;
        int i4 = builder.strokeWidth;
        int i5 = builder.backgroundColor;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(i2);
        gradientDrawable.setCornerRadii(fArr);
        // The stroke is drawn in backgroundColor, while fillColor paints the interior.
        gradientDrawable.setStroke(i4, i5);
        gradientDrawable.setColor(i3);
        setBackground(gradientDrawable);
        // The layout never takes focus, in touch mode or otherwise.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }
}
