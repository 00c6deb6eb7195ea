/*
 * Builds and shows a non-cancelable AlertDialog from values that the setters stored beforehand.
 * show reads the fields when it is called, so every setter and hideCancelButton must run before
 * it.
 */
package cn.zaltalor.sdk.wiiauth.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * 提示对话框：一条消息，确认和取消两个按钮（文字为空时用"确定""取消"），取消按钮可以隐藏
 */
public class CommonDialog {
    private final Context context;
    private String message;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    /**
     * When true, show adds no negative button, so the confirm button is the only way to close the
     * dialog.
     */
    private boolean cancelHidden;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void hideCancelButton() {
        cancelHidden = true;
    }

    public void show() {
        // With setCancelable(false), the back key and outside touches do not close the dialog;
        // only a button does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, (dialog, which) -> {
                    // The listener gets null instead of a View, so it must not use its argument.
                    // With no listener set, the button only closes the dialog.
                    if (confirmListener != null) confirmListener.onClick(null);
                });
        if (!cancelHidden) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, (dialog, which) -> {
                if (cancelListener != null) cancelListener.onClick(null);
            });
        }
        // Each call builds a new dialog, so calling show twice puts two dialogs on screen.
        builder.show();
    }
}
