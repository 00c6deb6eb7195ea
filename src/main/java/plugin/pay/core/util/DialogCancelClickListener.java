package plugin.pay.core.util;

import android.app.Dialog;
import android.view.View;

/**
 * The left button of a two-button pay dialog: closes the dialog, then runs the button's action.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final View.OnClickListener listener;
    public final View button;

    public DialogCancelClickListener(Dialog dialog, View.OnClickListener listener, View button) {
        this.dialog = dialog;
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(button);
        }
    }
}
