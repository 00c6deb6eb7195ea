/*
 * Draws a thin progress ring: a translucent white full circle as the track, with a blue arc on top
 * whose sweep is proportional to progress out of 100. setProgress clamps the value and triggers a
 * redraw, and onDraw recomputes the oval from the current view size on every pass.
 */
package com.eldero.android.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStrokeWidth;
    private int mProgress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp, converted to pixels once with the screen density; at density 3 it is
        // 6 px.
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to 100, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // Insetting by half the stroke keeps the line inside the view; a stroke is centred on its
        // path and would otherwise be clipped at the edges.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#1E6FD9"));
        // A start angle of -90 is twelve o'clock; progress 25 gives a sweep of 90 degrees, a
        // quarter ring ending at three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
    }
}
