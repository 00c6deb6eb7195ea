/*
 * Dialog button handler whose onClick is empty, so the dialog is neither dismissed nor changed.
 * One INSTANCE with no state is shared.
 */
package app.misc.listener;

import android.content.DialogInterface;

/**
 * 空执行实现点击监听
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * 实例对象
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
