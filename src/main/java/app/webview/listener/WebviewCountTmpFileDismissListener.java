/*
 * Click handler for a view tied to a dialog: a click dismisses the dialog held since construction.
 */
package app.webview.listener;

import android.app.Dialog;
import android.view.View;

import com.eldero.android.product.appproject.webview.WebviewCountActivity;

import java.io.File;

/**
 * 关闭对话框监听
 */
public final class WebviewCountTmpFileDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public WebviewCountTmpFileDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File mTmpFile = WebviewCountActivity.mTmpFile;
        dialog.dismiss();
    }
}
