/*
 * Runnable that calls relInit on the splash activity's pushService, passing the activity itself,
 * so the call can be run later by whatever executes the Runnable.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.SplashNewActivity;

public final class SplashPushInitTask implements Runnable {
    public final SplashNewActivity activity;

    @Override
    public final void run() {
        this.activity.pushService.relInit(this.activity);
    }

    public SplashPushInitTask(SplashNewActivity splashNewActivity) {
        this.activity = splashNewActivity;
    }
}
