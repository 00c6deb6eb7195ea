/*
 * Runnable that pushes one progress value into the WeexUpdateDialog held by owner.this$0, the
 * dialog that WeexDialogTask creates.
 */
package app.update.listener;

import com.eldero.android.appupdate.VersionUpdateFragment$4;

/**
 * 更新进度条Task
 */
public final class WeexProgressTask implements Runnable {
    /**
     * 宿主对象
     */
    public final VersionUpdateFragment$4 owner;
    /**
     * 更新进度
     */
    public final int progress;

    /**
     * 构造初始化
     *
     * @param owner 宿主对象
     * @param progress 更新进度
     */
    public WeexProgressTask(VersionUpdateFragment$4 owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // A task that runs before WeexDialogTask has stored a dialog finds null and drops its
        // value instead of failing.
        if (owner.this$0.weexUpdateDialog != null) {
            owner.this$0.weexUpdateDialog.setProgress(progress);
        }
    }
}
