/*
 * Button handler with no state whose shared INSTANCE dismisses whichever dialog was clicked,
 * whatever the button index which is.
 */
package app.misc.listener;

import android.content.DialogInterface;

/**
 * 默认关闭对话框的点击实现
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    /**
     * 实例对象
     */
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
