package app.set.listeners;

import com.eldero.android.product.appproject.set.activity.WriteOffApplyActivity;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * JmDialog positive-button callback that closes WriteOffApplyActivity with finish. It ignores the
 * button index and both text arguments.
 */
public final class WriteOffApplyPositiveListener implements JmDialog.Builder.OnPositiveListener {

    public final WriteOffApplyActivity activity;

    public WriteOffApplyPositiveListener(WriteOffApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(int which, String text, String content) {
        activity.finish();
    }
}
