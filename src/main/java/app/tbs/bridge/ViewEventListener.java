/*
 * Callbacks for attach, detach, hover, touch, intercept and scroll events. Every method except
 * onDetachedFromView also receives the View the event belongs to.
 */
package app.tbs.bridge;

import android.view.MotionEvent;
import android.view.View;

public interface ViewEventListener
{
    void onAttachedToView(View view);

    void onDetachedFromView();

    boolean onHoverEvent(MotionEvent motionEvent, View view);

    boolean onInterceptTouchEvent(MotionEvent motionEvent, View view);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view);

    /**
     * The arguments follow View.overScrollBy in order, with the View added at the end.
     */
    boolean onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view);

    void onScrollChanged(int left, int top, int oldLeft, int oldTop, View view);

    boolean onTouchEvent(MotionEvent motionEvent, View view);
}
