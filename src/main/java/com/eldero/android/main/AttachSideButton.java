/*
 * Moves with the finger by adding the finger's on-screen offset to where the button started. On
 * release after a drag, it animates to whichever side of its parent its center is nearer. A
 * gesture that moved 10 pixels or less is left to the button as a tap.
 */
package com.eldero.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 可拖动的悬浮按钮，松手后贴到较近的左边或右边；没有拖动时当作点击
 */
public class AttachSideButton extends AppCompatButton {

    private float downX, downY, startX, startY;
    private boolean dragged;

    public AttachSideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, so
                // coordinates relative to the view would keep shifting.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The distance is dx plus dy. For example, dx 6 and dy 5 gives 11, which counts as
                // a drag. The flag stays set until the next ACTION_DOWN.
                if (Math.abs(dx) + Math.abs(dy) > 10) {
                    dragged = true;
                }
                setX(startX + dx);
                setY(startY + dy);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    return super.onTouchEvent(event);
                }
                // A copy of the event with ACTION_CANCEL clears the pressed state so the drag does
                // not fire a click. The copy is recycled because obtain took it from a pool.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                View parent = (View) getParent();
                // For example, with a parent 1080 wide and a button 200 wide at x 300, the center
                // is 400, which is less than 540, so the button goes to x 0. At x 600 the center
                // is 700, so it goes to 880.
                boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                animate().x(left ? 0 : parent.getWidth() - getWidth()).start();
                return true;
            default:
                break;
        }
        // Down and move events still reach the button so its pressed state and click tracking
        // work. Returning true keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }
}
