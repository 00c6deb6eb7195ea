/*
 * Stand-in for the sliding menu bundled in the common library (a renamed copy of a public
 * SlidingMenu widget, not served by the Maven registry): the menu lies behind, the content above;
 * a drag from the content's left edge slides the content right to show the menu, a drag back or a
 * tap on the content closes it. Left mode only; the secondary (right) menu's offset is kept unused.
 */
package com.eldero.android.complat.thirdgit.slidingMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean slidingEnabled = true;
    private int behindOffset;
    private int secondaryOffset;
    private float behindScrollScale = 0.33f;
    private int shadowWidth;
    private Drawable shadow;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int mode;
    private final int touchSlop;
    private final int margin;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        margin = (int) (48 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setSecondaryMenuOffsetRes(int resId) {
        secondaryOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId, null);
        invalidate();
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isMenuShowing() {
        return above.getTranslationX() > 0;
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void slideTo(float x) {
        float t = Math.max(0, Math.min(menuWidth(), x));
        above.setTranslationX(t);
        // The menu follows the content by the scroll scale: at 0 it stays still, at 1 it moves along.
        behind.setTranslationX((t - menuWidth()) * behindScrollScale);
        invalidate();
    }

    /** A drag starts past the touch slop, from the left margin unless the whole content may be dragged. */
    private boolean startsDrag(MotionEvent ev) {
        boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || isMenuShowing() || downX <= margin;
        return fromEdge && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = above.getTranslationX();
                dragging = false;
                // With the menu open, a touch on the content closes it.
                return isMenuShowing() && downX >= startTranslation;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsDrag(ev);
                if (dragging) {
                    slideTo(startTranslation + ev.getX() - downX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    slideTo(above.getTranslationX() > menuWidth() / 2f ? menuWidth() : 0);
                } else {
                    slideTo(0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = above.getTranslationX();
        if (shadow != null && shadowWidth > 0 && left > 0) {
            shadow.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
            shadow.draw(canvas);
        }
    }
}
