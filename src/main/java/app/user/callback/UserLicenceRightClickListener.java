/*
 * Handles the top bar's right-button click on the licence screen. It shows a confirm dialog with a
 * fixed message and confirm and cancel buttons.
 */
package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSUserLicenceActivity;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.dialog.JmDialog;

import java.util.Objects;

public final class UserLicenceRightClickListener implements JmTopBar.OnRightClickListener {

    public final JSUserLicenceActivity activity;

    public UserLicenceRightClickListener(JSUserLicenceActivity activity) {
        this.activity = activity;
    }

    @Override // com.eldero.android.widget.JmTopBar.OnRightClickListener
    public void onClick() {
        // A null activity fails here, before the dialog builder uses it as its context.
        Objects.requireNonNull(activity);
        // Only the positive button calls refreshLicence, which receives the dialog, which and text
        // arguments unchanged. The negative button uses the shared UserLicenceNegativeListener
        // instance.
        new JmDialog.Builder(activity).setMessage("每6小时可刷新一次").setPositiveButton("确定", (dialog, which, text) -> activity.refreshLicence(dialog, which, text)).setNegativeButton("取消", UserLicenceNegativeListener.INSTANCE).create().show();
    }
}
