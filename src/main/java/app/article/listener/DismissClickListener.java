/*
 * Dialog button handler with no state that only dismisses the dialog, so the shared INSTANCE can
 * serve any number of dialogs.
 */
package app.article.listener;

import android.content.DialogInterface;

/**
 * 取消点击监听实现类
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * 实例对象
     */
    public static final DismissClickListener INSTANCE = new DismissClickListener();
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
