package app.set.listeners;

import android.view.View;

import com.eldero.android.product.appproject.set.activity.WriteOffActivity;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * Click handler that asks for confirmation before deregistration by showing a JmDialog.
 */
public final class WriteOffConfirmClickListener implements View.OnClickListener {

    public final WriteOffActivity activity;

    public WriteOffConfirmClickListener(WriteOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The positive button forwards its index and both texts unchanged to
        // activity.onRetryPermission. The negative button uses the shared
        // WriteOffNegativeListener, whose body is empty.
        new JmDialog.Builder(activity)
                .setMessage("注销将不可恢复，确定注销吗？")
                .setPositiveButton("确定", (which, text, content) -> activity.onRetryPermission(which, text, content))
                .setNegativeButton("取消", WriteOffNegativeListener.INSTANCE)
                .create()
                .show();
    }
}
