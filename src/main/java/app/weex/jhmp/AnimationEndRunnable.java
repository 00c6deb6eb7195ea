/*
 * Runnable that, when run, calls JhmpOptionDialog.access$201 on the dialog reached through the
 * held listener's this$0 field.
 */
package app.weex.jhmp;

import com.eldero.android.weex.jhmp.JhmpOptionDialog;
import com.eldero.android.weex.jhmp.JhmpOptionDialog$1;

public final class AnimationEndRunnable implements Runnable {
    public final JhmpOptionDialog$1 listener;

    @Override
    public final void run() {
        // 调用外部对话框的访问方法，异常仅打印
        try {
            JhmpOptionDialog.access$201(listener.this$0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AnimationEndRunnable(JhmpOptionDialog$1 listener) {
        this.listener = listener;
    }
}
