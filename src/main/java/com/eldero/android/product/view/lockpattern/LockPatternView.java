/*
 * Draws and records a pattern on a square view. Touch events add cells to an ordered list. onDraw
 * turns the list into lines between centres and coloured dots. Each touch-down clears the list and
 * starts over. The listener receives a copy of the list on finger-up. setPattern changes only the
 * colour, and the delayed clear empties the list.
 */
package com.eldero.android.product.view.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3×3 手势图案：手指划过的点依次连成图案，抬起时交给 OnPatternListener；错误时连线变红，可延时清除
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /** 第 row 行、第 column 列的点（均从 0 起） */
    public static final class Cell {
        private final int row;
        private final int column;

        /**
         * Not public, so code outside this package can read cells but not create them.
         */
        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Cells in the order they were hit. No cell appears twice.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept as one Runnable instance, so removeCallbacks in cancelClearPattern finds what
     * clearPatternDelayed posted.
     */
    private final Runnable clearRunnable = this::clearPattern;
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Changes only the colour of lines and hit dots. The recorded cells stay.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPatternDelayed(long delay) {
        // Calling this twice posts two clears. cancelClearPattern removes every pending one.
        postDelayed(clearRunnable, delay);
    }

    public void cancelClearPattern() {
        removeCallbacks(clearRunnable);
    }

    private void clearPattern() {
        pattern.clear();
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width decides the size and the height spec is ignored, so the view is always square
        // and each cell is width/3.
        int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Also resets the colour to DEFAULT, so a red error pattern disappears when the
                // next attempt starts.
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                hit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // A gesture that hit no cell reports nothing. The listener gets a copy, so later
                // changes here do not alter its list.
                if (listener != null && !pattern.isEmpty()) {
                    listener.onPatternComplete(new ArrayList<>(pattern));
                }
                return true;
            default:
                // ACTION_CANCEL lands here, so a cancelled gesture keeps its cells on screen but
                // is not reported.
                return super.onTouchEvent(event);
        }
    }

    /** A cell is hit within a third of a cell's width of its centre, once per pattern. */
    private void hit(float x, float y) {
        float cellSize = getWidth() / 3f;
        // For example, on a 300 px view the cells are 100 px. A touch at (150, 40) maps to row 0,
        // column 1, whose centre (150, 50) is 10 px away, within the 33.3 px radius, so the cell
        // is hit.
        int row = (int) (y / cellSize);
        int column = (int) (x / cellSize);
        // The casts truncate toward zero. A touch at x = -5 therefore gives column 0, and only the
        // distance test, 55 px from that centre, rejects it.
        if (row < 0 || row > 2 || column < 0 || column > 2
                || Math.hypot(x - (column + 0.5f) * cellSize, y - (row + 0.5f) * cellSize) > cellSize / 3) {
            return;
        }
        for (Cell cell : pattern) {
            if (cell.row == row && cell.column == column) {
                return;
            }
        }
        pattern.add(new Cell(row, column));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellSize = getWidth() / 3f;
        int color = displayMode == DisplayMode.ERROR ? Color.parseColor("#F4333C") : Color.parseColor("#0283E1");
        // The line width is a twentieth of a cell, for example 5 px for 100 px cells.
        paint.setStrokeWidth(cellSize / 20);
        paint.setColor(color);
        // Lines join consecutive cells centre to centre. They are drawn before the dots, so the
        // dots cover the line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine((from.column + 0.5f) * cellSize, (from.row + 0.5f) * cellSize,
                    (to.column + 0.5f) * cellSize, (to.row + 0.5f) * cellSize, paint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean hit = false;
                for (Cell cell : pattern) {
                    // Scans the pattern for every dot, which is cheap because the pattern holds at
                    // most nine cells.
                    hit |= cell.row == row && cell.column == column;
                }
                // Hit dots take the mode colour and the rest are grey. The radius is a sixth of a
                // cell.
                paint.setColor(hit ? color : Color.parseColor("#A5A5A5"));
                canvas.drawCircle((column + 0.5f) * cellSize, (row + 0.5f) * cellSize, cellSize / 6, paint);
            }
        }
    }
}
