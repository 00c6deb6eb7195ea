/*
 * Positive-button listener for a JmDialog that finishes the held JhmpPageActivity; the type and
 * both URLs passed to onClick are ignored.
 */
package app.weex.jhmp;

import com.eldero.android.weex.jhmp.JhmpPageActivity;
import com.eldero.android.widget.dialog.JmDialog;

public final class JhmpCloseDialogListener implements JmDialog.Builder.OnPositiveListener {
    public final JhmpPageActivity activity;

    @Override
    public final void onClick(int type, String url, String refreshUrl) {
        activity.finish();
    }

    public JhmpCloseDialogListener(JhmpPageActivity activity) {
        this.activity = activity;
    }
}
