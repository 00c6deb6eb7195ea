/*
 * Reads a shape's look from a styled attribute array into public fields: a shape type, fill,
 * background and stroke colors, stroke width and four corner radii. The constructor does
 * everything in one pass and recycles the array at the end, so the caller must not read from it
 * afterwards.
 */
package app.ui.attrs;

import android.content.res.TypedArray;
import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

public final class ShapeAttributes {
    public float defaultRadius = 0.0f;
    public float radiusBottomLeft;
    public float radiusBottomRight;
    public float radiusTopLeft;
    public float radiusTopRight;
    public boolean stateEnabled;
    public int strokeColor;
    public int shapeType;
    public int fillColor;
    public int backgroundColor;
    public int strokeWidth;

    public ShapeAttributes(TypedArray typedArray, StyleableIndices styleableInt) {
        Intrinsics.checkNotNullParameter(typedArray, "typedArray");
        Intrinsics.checkNotNullParameter(styleableInt, "styleable");
        // Corners start at defaultRadius, still 0 here, and are all overwritten from the array
        // below.
        float f = this.defaultRadius;
        this.radiusTopLeft = f;
        this.radiusTopRight = f;
        this.radiusBottomRight = f;
        this.radiusBottomLeft = f;
        this.strokeColor = Color.BLACK;
        this.shapeType = typedArray.getInt(styleableInt.shapeType(), 0);
        this.fillColor = typedArray.getColor(styleableInt.fillColor(), 0);
        this.backgroundColor = typedArray.getColor(styleableInt.backgroundColor(), 0);
        this.strokeWidth = typedArray.getDimensionPixelSize(styleableInt.strokeWidth(), 0);
        // The general radius is read before the corners because each corner uses it as its
        // fallback, cast to int for getDimensionPixelSize; for example radius 8px with only
        // radiusTopLeft 4px gives top-left 4 and the other three corners 8.
        this.defaultRadius = typedArray.getDimensionPixelSize(styleableInt.radius(), 0);
        this.radiusTopLeft = typedArray.getDimensionPixelSize(styleableInt.radiusTopLeft(), (int) this.defaultRadius);
        this.radiusTopRight = typedArray.getDimensionPixelSize(styleableInt.radiusTopRight(), (int) this.defaultRadius);
        this.radiusBottomRight = typedArray.getDimensionPixelSize(styleableInt.radiusBottomRight(), (int) this.defaultRadius);
        this.radiusBottomLeft = typedArray.getDimensionPixelSize(styleableInt.radiusBottomLeft(), (int) this.defaultRadius);
        this.stateEnabled = typedArray.getBoolean(styleableInt.stateEnabled(), false);
        // Read but not stored
        typedArray.getInt(styleableInt.stateMode(), 0);
        // Only with state enabled is the stroke color read: strokeColor falls back to
        // baseStrokeColor, which falls back to black; otherwise it stays black as set above.
        if (this.stateEnabled) {
            int color = typedArray.getColor(styleableInt.baseStrokeColor(), Color.BLACK);
            this.strokeColor = typedArray.getColor(styleableInt.strokeColor(), color);
            // The remaining state colors are read but not stored
            typedArray.getColor(styleableInt.secondaryStrokeColor(), this.strokeColor);
            typedArray.getColor(styleableInt.stateBackgroundColor(), 0);
            typedArray.getColor(styleableInt.stateFillColor(), 0);
        }
        // Recycling comes after the last read.
        typedArray.recycle();
    }
}
