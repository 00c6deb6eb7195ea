/*
 * Dialog positive-button handler that calls the main fragment's requestVersionUpdate, so
 * confirming the dialog starts the update whatever index, label or value is passed.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.MainFragment;
import com.eldero.android.widget.dialog.JmDialog;

public final class MainVersionUpdateListener implements JmDialog.Builder.OnPositiveListener {
    public final MainFragment fragment;

    @Override
    public final void onClick(int index, String label, String value) {
        this.fragment.requestVersionUpdate();
    }

    public MainVersionUpdateListener(MainFragment fragment) {
        this.fragment = fragment;
    }
}
