/*
 * Decides whether a click came too soon after the previous one, using one timestamp shared by
 * every caller.
 */
package com.eldero.android.complat;

/**
 * 防重复点击：距上次点击不到 500 毫秒算重复
 */
public class DoubleClickUtils {

    private static long lastClickTime;

    public static boolean isDoubleClick() {
        return isDoubleClick(500);
    }

    /** 距上次点击不到 interval 毫秒算重复 */
    public static boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < interval;
        // The time is stored even for a repeat, so taps every 300 ms keep counting as repeats; the
        // first call compares against 0 and returns false.
        lastClickTime = now;
        return isDouble;
    }
}
