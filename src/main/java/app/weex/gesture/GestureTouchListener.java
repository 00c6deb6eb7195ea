/*
 * Routes every touch on a view into a GestureDetector and returns the detector's result, so the
 * view treats recognised gestures as consumed.
 */
package app.weex.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }
}
