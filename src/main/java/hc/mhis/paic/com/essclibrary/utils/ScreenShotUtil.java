/*
 * Sets FLAG_SECURE on the activity's window to block screenshots for the exact string "1"; null or
 * any other value clears it.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * action 为 "1" 时禁止截屏，其他值恢复
 */
public class ScreenShotUtil {

    public static void NotorAllowSceenShot(Activity activity, String action) {
        if ("1".equals(action)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
