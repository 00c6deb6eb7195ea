/*
 * Click handler for a view in a dialog: a click dismisses the dialog that was passed in at
 * construction.
 */
package app.webview.listener;

import android.app.Dialog;
import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewActivity;

import java.io.File;

/**
 * 关闭对话框监听
 */
public final class WebviewTmpFileDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public WebviewTmpFileDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File mTmpFile = WebviewActivity.mTmpFile;
        dialog.dismiss();
    }
}
