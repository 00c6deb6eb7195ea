/*
 * TextView that draws its text centred across its width through its own StaticLayout. The layout
 * is rebuilt on each size change from the text, text size and colour current at that moment.
 * onDraw draws only that layout, so changes made later show once the size changes again.
 */
package com.eldero.android.product.application.version.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {

    private StaticLayout layout;
    private TextPaint paint;

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildLayout();
    }

    private void buildLayout() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());
        // Wraps at the full view width with normal line spacing, no extra spacing and no font
        // padding.
        layout = new StaticLayout(getText(), paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing starts at the view's top-left corner; TextView's own text drawing is not called.
        layout.draw(canvas);
    }
}
