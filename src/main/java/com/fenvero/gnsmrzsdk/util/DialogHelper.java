/*
 * Shows a titled message with one confirm button that only closes it; nothing is shown while the
 * activity is finishing.
 */
package com.fenvero.gnsmrzsdk.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 带一个“确定”按钮的提示框
 */
public class DialogHelper {

    public static void show(Activity activity, String message, String title) {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
        }
    }
}
