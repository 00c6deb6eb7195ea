/*
 * Adds a double-click check, forwarded to DoubleClickUtils, and a keyboard-hide helper to the
 * methods inherited from InputMethodUtils.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.complat.InputMethodUtils;

/**
 * 防重复点击和收起软键盘
 */
public class ClickUtils extends InputMethodUtils {

    /**
     * 同 DoubleClickUtils.isDoubleClick()
     */
    public static boolean isFastDoubleClick() {
        return DoubleClickUtils.isDoubleClick();
    }

    /**
     * 收起 view 弹出的软键盘
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view should be attached to the window that
            // shows the keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
