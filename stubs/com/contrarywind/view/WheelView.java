/*
 * Stand-in for the contrarywind WheelView (not served by the registry): draws the current item with
 * its neighbours above and below; a tap above or below the middle moves the wheel by one item and
 * reports the new index to the OnItemSelectedListener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType { FILL, WRAP }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int current;
    private boolean cyclic;
    private int dividerColor = 0xff999999;
    private int textColorCenter = 0xff333333;
    private int textColorOut = 0xff999999;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /**
     * The divider type is ignored in this stub, which always draws full-width divider lines,
     * unlike the library's WheelView, where WRAP shortens the dividers to the text.
     */
    public void setDividerType(DividerType type) {
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        current = index;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
            // Only the lift of the finger counts here and the distance moved is ignored, so a drag
            // steps the wheel by one item at most, unlike the library, where dragging and flinging
            // scroll through several items.
            int next = current + (event.getY() > getHeight() / 2f ? 1 : -1);
            next = cyclic ? (next + count) % count : Math.max(0, Math.min(count - 1, next));
            if (next != current) {
                setCurrentItem(next);
                if (listener != null) {
                    listener.onItemSelected(next);
                }
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (paint.getTextSize() * 6), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float line = getHeight() / 3f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, line, getWidth(), line, paint);
        canvas.drawLine(0, 2 * line, getWidth(), 2 * line, paint);
        for (int row = -1; row <= 1; row++) {
            int index = current + row;
            if (index < 0 || index >= count()) {
                continue;
            }
            paint.setColor(row == 0 ? textColorCenter : textColorOut);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, line * (row + 1) + line * 0.65f, paint);
        }
    }
}
