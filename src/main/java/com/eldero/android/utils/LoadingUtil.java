/*
 * Keeps at most one loading dialog in a static field. show dismisses any previous dialog before
 * creating and showing a new one, and dismiss closes it and clears the field.
 */
package com.eldero.android.utils;

import android.content.Context;

import com.eldero.android.widget.dialog.JmTipDialog;

/**
 * 全局加载框：show 显示（替换上一个），dismiss 关闭
 */
public class LoadingUtil {

    private static JmTipDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        dialog = new JmTipDialog.Builder(context)
                .setIconType(JmTipDialog.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
