/*
 * Loads any model into an ImageView through a new builder of the eldero loader on every call.
 */
package com.eldero.android.complat.image;

import android.widget.ImageView;

/**
 * 把图片（地址、路径等）显示到 ImageView，经 com.eldero.android.loader.ImageLoader
 */
public class ImageLoader {

    public static void load(ImageView imageView, Object model) {
        new com.eldero.android.loader.ImageLoader.Builder().load(model).into(imageView).show();
    }
}
