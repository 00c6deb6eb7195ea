/*
 * Shows a non-cancelable progress dialog through a fluent builder and keeps the open dialog in a
 * static field, so the static dismiss can close it from anywhere.
 */
package cn.zaltalor.sdk.wiiauth.widget.dialog.loading;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载对话框：同一时间只显示一个，dismiss 关闭当前的
 */
public class LoadingDialogBuilder {
    private static ProgressDialog current;
    private final Context context;
    private String message;

    private LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public static LoadingDialogBuilder with(Context context) {
        return new LoadingDialogBuilder(context);
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        // Closing any earlier dialog first keeps at most one on screen, even when it came from a
        // different builder.
        dismiss();
        current = new ProgressDialog(context);
        current.setMessage(message);
        current.setCancelable(false);
        current.show();
    }

    public static void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            // Clearing the field makes any later dismiss call do nothing.
            current = null;
        }
    }
}
