/*
 * Dialog positive-button handler that closes the activity hosting the main fragment, whatever
 * index, label or value the dialog reports.
 */
package app.listeners;

import android.app.Activity;

import com.eldero.android.product.appproject.main.MainFragment;
import com.eldero.android.widget.dialog.JmDialog;

import java.util.Objects;

public final class MainFinishListener implements JmDialog.Builder.OnPositiveListener {
    public final MainFragment fragment;

    @Override
    public final void onClick(int index, String label, String value) {
        Activity activity = this.fragment.getActivity();
        // If the fragment is detached, getActivity returns null and this throws
        // NullPointerException instead of finishing anything.
        Objects.requireNonNull(activity);
        activity.finish();
    }

    public MainFinishListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
