/*
 * Dialog negative-button handler that continues the splash flow by calling the activity's
 * startMyCount.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.SplashNewActivity;
import com.eldero.android.widget.dialog.JmDialog;

public final class SplashMyCountListener implements JmDialog.Builder.OnNegativeListener {
    public final SplashNewActivity activity;

    @Override
    public final void onClick(int index, String label, String value) {
        // The call is posted through runOnUiThread so startMyCount runs on the main thread even if
        // the dialog calls back from another thread.
        activity.runOnUiThread(() -> activity.startMyCount());
    }

    public SplashMyCountListener(SplashNewActivity splashNewActivity) {
        this.activity = splashNewActivity;
    }
}
