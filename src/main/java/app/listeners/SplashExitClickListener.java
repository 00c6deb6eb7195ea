/*
 * Dialog positive-button handler that finishes the splash activity, closing it whichever button
 * index, label or value the dialog reports.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.SplashNewActivity;
import com.eldero.android.widget.dialog.JmDialog;

public final class SplashExitClickListener implements JmDialog.Builder.OnPositiveListener {
    public final SplashNewActivity activity;

    @Override
    public final void onClick(int index, String label, String value) {
        this.activity.finish();
    }

    public SplashExitClickListener(SplashNewActivity activity) {
        this.activity = activity;
    }
}
