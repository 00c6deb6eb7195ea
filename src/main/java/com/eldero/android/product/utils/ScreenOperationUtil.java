/*
 * Static screen helpers. The click throttle keeps one timestamp shared by every caller in the
 * process. The keyboard helper hides the soft keyboard for the focused view.
 */
package com.eldero.android.product.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面操作：防重复点击、收起软键盘
 */
public class ScreenOperationUtil {

    private static final long MIN_CLICK_INTERVAL = 800;
    /**
     * Shared by all screens, so a click on one page can make a click on another page within 800 ms
     * count as repeated.
     */
    private static long lastClickTime;

    /**
     * 距上次点击不足 800 毫秒时为重复点击
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The very first call compares against 0, so it never counts as repeated.
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        // Updated even on a rejected call, so taps every 500 ms keep being rejected.
        lastClickTime = now;
        return fast;
    }

    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
