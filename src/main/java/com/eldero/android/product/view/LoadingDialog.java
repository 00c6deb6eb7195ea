/*
 * A progress dialog that back presses and outside taps cannot dismiss.
 */
package com.eldero.android.product.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中的等待框：转圈加一行提示
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        // Because of this, the caller must dismiss the dialog when the request ends.
        setCancelable(false);
    }
}
