/*
 * Full-screen PopupWindow whose only content is a plain View filled with a translucent color, used
 * as a dim layer behind a dropdown.
 */
package com.eldero.android.product.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉选择器后面的半透明遮罩
 */
public class DropdownPopup extends PopupWindow {

    public DropdownPopup(Context context) {
        super(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getContentView().setBackgroundColor(Color.parseColor("#66000000"));
    }
}
