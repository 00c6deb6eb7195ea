package app.ui.attrs;

/**
 * Where each shape attribute stands in a widget's styleable array (read by ShapeAttributes).
 */
public interface StyleableIndices {
    int shapeType();

    int fillColor();

    int backgroundColor();

    int strokeWidth();

    int radius();

    int radiusTopLeft();

    int radiusTopRight();

    int radiusBottomRight();

    int radiusBottomLeft();

    int stateEnabled();

    int stateMode();

    int baseStrokeColor();

    int strokeColor();

    int secondaryStrokeColor();

    int stateBackgroundColor();

    int stateFillColor();
}
