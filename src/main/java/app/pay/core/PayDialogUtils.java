package app.pay.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The pay plugin's short messages (a toast) and its one loading dialog.
 */
public final class PayDialogUtils {

    public static LoadingDialog loadingDialog;

    private PayDialogUtils() {
    }

    /** Shows the message as a toast; an empty message shows nothing. */
    public static void showMessage(Context context, CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks with a dialog: the message (its text gravity given) and up to two buttons, each with its
     * listener; a button whose text is null is left out.
     */
    public static void showDialog(Context context, String title, String message, int gravity, String cancelText,
                                  String confirmText, final View.OnClickListener onCancel, final View.OnClickListener onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton(cancelText, onCancel == null ? null : (d, which) -> onCancel.onClick(null))
                .setPositiveButton(confirmText, onConfirm == null ? null : (d, which) -> onConfirm.onClick(null))
                .show();
        TextView text = dialog.findViewById(android.R.id.message);
        if (text != null) {
            text.setGravity(gravity);
        }
    }

    /** Shows the loading dialog with the text, replacing the one shown before. */
    public static void showLoading(Context context, String text, boolean cancelable) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(context, text, cancelable);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static class LoadingDialog extends ProgressDialog {
        public LoadingDialog(Context context, String title, boolean cancelable) {
            super(context);
            setMessage(title);
            setCancelable(cancelable);
        }
    }
}
