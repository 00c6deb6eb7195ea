/*
 * Click handler that dismisses the JhmpOptionDialog it was built with; the clicked view is
 * ignored, so any view can share it.
 */
package app.weex.jhmp;

import android.view.View;

import com.eldero.android.weex.jhmp.JhmpOptionDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final JhmpOptionDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

    public DialogDismissClickListener(JhmpOptionDialog dialog) {
        this.dialog = dialog;
    }
}
