/*
 * Changes an activity window's status bar, covering its color, dark or light icons, and whether
 * content draws behind it. It also reads the bar's height from the platform dimension.
 */
package com.eldero.android.complat;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * 状态栏工具
 */
public class BarUtils {

    /**
     * 设置状态栏颜色；isLightMode 为真时状态栏文字为深色
     */
    public static void setStatusBarColor(Activity activity, int color, boolean isLightMode) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Keeps the other system UI flags and only sets or clears the light-status-bar bit.
        decor.setSystemUiVisibility(isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 内容延伸到状态栏下，状态栏透明；isDark 为真时状态栏文字为深色
     */
    public static void hideStatusBar(Activity activity, boolean isDark) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // Replaces all existing system UI flags: layout goes under the status bar and stays stable
        // when bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform dimension by name; an id of 0 means it was not found, and the
        // method then returns 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
