/*
 * Sets one activity's window brightness: full for action "1", otherwise the override is removed so
 * the system setting applies. The params are written back because editing them alone does not
 * update the window.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * action 为 "1" 时屏幕调到最亮（出示二维码），其他值跟随系统
 */
public class ScreenUtil {

    public static void setActivityBrightness(String action, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = "1".equals(action) ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }
}
