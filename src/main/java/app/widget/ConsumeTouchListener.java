/*
 * Shared touch listener that returns true for every event, so the view it is set on consumes all
 * touches and none pass through to views beneath.
 */
package app.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldero.android.widget.JmStatusView;

/**
 * 全透明防点透
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener instance = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RelativeLayout.LayoutParams params = JmStatusView.DEFAULT_LAYOUT_PARAMS;
        return true;
    }
}
