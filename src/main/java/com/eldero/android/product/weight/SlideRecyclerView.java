/*
 * Adds swipe-to-reveal rows to a RecyclerView. A press records the row under the finger and closes
 * any other open row. A horizontal move past the touch slop takes over the gesture, and later
 * moves scroll that row's content. Release animates the row fully open or shut with a Scroller
 * stepped in computeScroll. Only one row is tracked at a time, and rows without a second child are
 * never taken over.
 */
package com.eldero.android.product.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：左滑条目露出其最后一个子 View（如删除按钮），closeMenu 收回已打开的条目
 */
public class SlideRecyclerView extends RecyclerView {
    private final Scroller scroller;
    private final int touchSlop;
    private View slideItem;   // 正在滑动或已打开的条目
    /**
     * downX is where the press began, used for the slop test; lastX is the previous move position,
     * used for per-move deltas.
     */
    private float downX, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the row's last child, or 0 when the row is not a ViewGroup or has fewer than two
     * children, which turns sliding off for that row.
     */
    private int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            // Touching a different row, or empty space where touched is null, closes the open one
            // first.
            if (slideItem != null && slideItem != touched) {
                closeMenu();
            }
            slideItem = touched;
            downX = lastX = e.getX();
            sliding = false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(e.getX() - downX) > touchSlop
                && slideItem != null && menuWidth(slideItem) > 0) {
            sliding = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || slideItem == null) {
            return super.onTouchEvent(e);
        }
        int width = menuWidth(slideItem);
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving left raises scrollX, clamped to 0..width; e.g. scrollX 50 with lastX
            // 300 and x 280 gives 70.
            int x = (int) Math.max(0, Math.min(width, slideItem.getScrollX() + lastX - e.getX()));
            slideItem.scrollTo(x, 0);
            lastX = e.getX();
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            int x = slideItem.getScrollX();
            // Snaps at the halfway point: with width 200, scrollX 120 animates to 200 (open) and
            // 80 animates back to 0.
            scroller.startScroll(x, 0, (x > width / 2 ? width : 0) - x, 0);
            invalidate();
            sliding = false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (slideItem != null && scroller.computeScrollOffset()) {
            slideItem.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    /**
     * 收回已打开的侧滑菜单
     */
    public void closeMenu() {
        if (slideItem != null && slideItem.getScrollX() != 0) {
            scroller.abortAnimation();
            slideItem.scrollTo(0, 0);
        }
    }
}
