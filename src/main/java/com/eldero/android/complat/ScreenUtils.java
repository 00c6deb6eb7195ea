/*
 * Reads the screen size in pixels from display metrics, either the application's or a given
 * context's.
 */
package com.eldero.android.complat;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Width follows the current orientation, so it changes when the device rotates.
        return UtilsInit.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return UtilsInit.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
