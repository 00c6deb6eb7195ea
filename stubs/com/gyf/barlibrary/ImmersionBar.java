/* Stand-in for the status-bar helper ImmersionBar (com.gyf.barlibrary, 2.x), which the Maven registry does not serve
 * under this package; the calls are named in the obfuscated form the SDK uses: a(activity) = with,
 * a(boolean) = fitsSystemWindows, a(boolean, float) = statusBarDarkFont, a(int) = statusBarColor (a colour resource),
 * a() = init, b() = destroy. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private boolean fits;
    private boolean darkFont;
    private int colorRes;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar a(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar a(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    public ImmersionBar a(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar a(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void a() {
        if (colorRes != 0) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
        View decor = activity.getWindow().getDecorView();
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof android.view.ViewGroup && ((android.view.ViewGroup) content).getChildCount() > 0) {
            ((android.view.ViewGroup) content).getChildAt(0).setFitsSystemWindows(fits);
        }
    }

    public void b() {
    }
}
