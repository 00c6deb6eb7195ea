/*
 * Click listener that closes the JmBottomSheetDialog it was built with, whichever view was
 * clicked; one instance can serve several views.
 */
package app.widget.dialog;

import android.view.View;

import com.eldero.android.widget.dialog.JmBottomSheetDialog;

public final class BottomSheetDismissClickListener implements View.OnClickListener {
    public final JmBottomSheetDialog dialog;

    public BottomSheetDismissClickListener(JmBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
