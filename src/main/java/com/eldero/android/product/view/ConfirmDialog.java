/*
 * Shows an alert whose positive button calls deleteImage on the given model with the user id and
 * time. The negative button only dismisses the dialog.
 */
package com.eldero.android.product.view;

import android.app.AlertDialog;
import android.content.Context;

import com.eldero.android.product.base.column.model.CategoryModel;

/**
 * 确认对话框：按确定才执行删除
 */
public class ConfirmDialog {

    public static void show(Context context, String title, String message, String cancel, String ok,
                            CategoryModel model, String userId, String time) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton(cancel, null)
                .setPositiveButton(ok, (dialog, which) -> model.deleteImage(userId, time)).show();
    }
}
