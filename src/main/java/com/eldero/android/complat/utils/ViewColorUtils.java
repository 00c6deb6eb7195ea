package com.eldero.android.complat.utils;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * 图标着色
 */
public class ViewColorUtils {

    public static void setTint(ImageView imageView, int colorResId) {
        // Resolves the color through the view's context, then ImageView applies it as a SRC_ATOP
        // filter over the drawable.
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), colorResId));
    }
}
