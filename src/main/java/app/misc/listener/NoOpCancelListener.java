/*
 * Cancel listener whose onCancel is empty. The shared INSTANCE holds no state, and a cancellation
 * triggers no work through it.
 */
package app.misc.listener;

import android.os.CancellationSignal;

/**
 * 空执行实现取消监听
 */
public final class NoOpCancelListener implements CancellationSignal.OnCancelListener {
    /**
     * 实例对象
     */
    public static final NoOpCancelListener INSTANCE = new NoOpCancelListener();
    @Override
    public void onCancel() {
    }
}
