/*
 * Runnable that creates a WeexUpdateDialog for the activity of owner.this$0, shows it and sets its
 * progress to zero. It stores the dialog in weexUpdateDialog, where WeexProgressTask reads it.
 */
package app.update.listener;

import com.eldero.android.appupdate.VersionUpdateFragment$4;
import com.eldero.android.appupdate.WeexUpdateDialog;

/**
 * 更新进度弹出Task
 */
public final class WeexDialogTask implements Runnable {
    /**
     * 宿主对象
     */
    public final VersionUpdateFragment$4 owner;

    /**
     * 构造初始化
     *
     * @param owner 宿主对象
     */
    public WeexDialogTask(VersionUpdateFragment$4 owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // requireActivity() throws IllegalStateException when no activity is attached, so this
        // task must run while one is.
        owner.this$0.weexUpdateDialog = new WeexUpdateDialog(owner.this$0.requireActivity());
        owner.this$0.weexUpdateDialog.show();
        owner.this$0.weexUpdateDialog.setProgress(0);
    }
}
