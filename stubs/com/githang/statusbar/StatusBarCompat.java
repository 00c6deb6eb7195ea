/* Stand-in for com.githang.statusbar.StatusBarCompat (status-bar-compat), which the Maven registry does not serve.
 * Colours the Activity's status bar. */
package com.githang.statusbar;

import android.app.Activity;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
