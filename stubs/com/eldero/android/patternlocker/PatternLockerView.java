/*
 * Stand-in for the PatternLocker library's view (com.github.ihsg:PatternLocker, not served by the
 * registry): a 3x3 grid of cells; dragging a finger over the cells hits them in order (0-8, row by
 * row), lifting it completes the pattern; hit cells show green, or red after updateStatus(true).
 */
package com.eldero.android.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitIndexList = new ArrayList<>();
    private OnPatternChangeListener listener;
    private boolean error;

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void updateStatus(boolean isError) {
        error = isError;
        invalidate();
    }

    public void clearHitState() {
        hitIndexList.clear();
        error = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hitIndexList.clear();
                error = false;
                if (listener != null) {
                    listener.onStart(this);
                }
                hit(event);
                break;
            case MotionEvent.ACTION_MOVE:
                hit(event);
                break;
            case MotionEvent.ACTION_UP:
                hit(event);
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitIndexList));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void hit(MotionEvent event) {
        float cell = getWidth() / 3f;
        int column = (int) (event.getX() / cell);
        int row = (int) (event.getY() / cell);
        if (column < 0 || column > 2 || row < 0 || row > 2) {
            return;
        }
        float dx = event.getX() - (column + 0.5f) * cell;
        float dy = event.getY() - (row + 0.5f) * cell;
        int index = row * 3 + column;
        if (dx * dx + dy * dy < cell * cell / 9 && !hitIndexList.contains(index)) {
            hitIndexList.add(index);
            if (listener != null) {
                listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
    }

    /**
     * This stub draws only the nine cells, unlike the library, which also draws the line linking
     * the hit cells and following the finger.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 3f;
        for (int i = 0; i < 9; i++) {
            boolean hit = hitIndexList.contains(i);
            paint.setColor(!hit ? 0xff999999 : error ? 0xffe53935 : 0xff43a047);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell / 6, paint);
        }
    }
}
