package app.widget;

import android.animation.ValueAnimator;

/**
 * Moves the LoadingView's spokes one step at each animation frame.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingView view;

    public ProgressUpdateListener(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.step = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
