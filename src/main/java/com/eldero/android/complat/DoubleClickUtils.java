package com.eldero.android.complat;

/**
 * 防重复点击：距上次点击不到 500 毫秒算重复
 */
public class DoubleClickUtils {

    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean isDouble = now - lastClickTime < 500;
        lastClickTime = now;
        return isDouble;
    }
}
