/*
 * Converts between dp, pixels and a Weex viewport unit in which the screen width counts as 750,
 * reading density and width from the application's resources.
 */
package com.eldero.android.complat;

/**
 * dp、Weex 视口单位与 px 换算
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * UtilsInit.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) (px / UtilsInit.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px 换成 Weex 的视口单位（屏幕宽为 750）
     */
    public static int px2vp(float px) {
        // Adding 0.5 before the int cast rounds positive values, e.g. 540 px on a 1080-pixel-wide
        // screen gives 540*750/1080 = 375.
        return (int) (px * 750 / ScreenUtils.getScreenWidth() + 0.5f);
    }
}
