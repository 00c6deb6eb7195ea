/*
 * Static helper taking the model first, forwarding to the image package loader.
 */
package com.eldero.android.complat.utils;

import android.widget.ImageView;

/**
 * 同 com.eldero.android.complat.image.ImageLoader，参数顺序相反
 */
public class ImageLoader {

    public static void loadImage(Object model, ImageView imageView) {
        com.eldero.android.complat.image.ImageLoader.load(imageView, model);
    }
}
