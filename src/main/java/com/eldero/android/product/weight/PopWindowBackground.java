/*
 * Full-screen PopupWindow holding a single View painted a translucent color, shown and hidden by
 * the BSZN filter dropdowns around their list.
 */
package com.eldero.android.product.weight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉框下方的半透明遮罩
 */
public class PopWindowBackground extends PopupWindow {

    public PopWindowBackground(Activity activity) {
        super(new View(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().setBackgroundColor(0x80000000);
    }
}
