package com.eldero.android.complat;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return UtilsInit.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return UtilsInit.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
