/*
 * Negative-choice handler on the splash screen that calls the activity's onBackPressed, so
 * declining acts like pressing back; which and text are ignored.
 */
package app.listeners;

import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.product.appproject.main.SplashNewActivity;

public final class SplashBackListener implements OnNegativeListener {
    public final SplashNewActivity activity;

    @Override
    public final void onClick(int which, String text) {
        this.activity.onBackPressed();
    }

    public SplashBackListener(SplashNewActivity splashNewActivity) {
        this.activity = splashNewActivity;
    }
}
