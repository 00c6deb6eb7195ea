package com.eldero.android.complat;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * UtilsInit.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }
}
