/*
 * Centers its text and puts a single icon above it, set from a drawable resource or loaded from a
 * URL with Glide; setIconColor tints whatever compound drawables are currently set.
 */
package com.eldero.android.product.view.stv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图标在上、文字在下的文字控件（如实名认证页的头像）
 */
public class SpeTextView extends TextView {

    public SpeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setIcon(int resId) {
        // Zeros for left, right and bottom leave those positions without a drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * 给图标着色（标签选中与未选中）
     */
    public void setIconColor(int color) {
        for (android.graphics.drawable.Drawable drawable : getCompoundDrawables()) {
            if (drawable != null) {
                // mutate keeps the tint from spreading to other views that share the same drawable
                // state.
                drawable.mutate().setTint(color);
            }
        }
    }

    /**
     * Same effect as setIconColor.
     */
    public void setDrawableColor(int color) {
        setIconColor(color);
    }

    /** 图标取自网址（round 为圆形） */
    public void showIcon(String url, boolean round) {
        // Circle crop only when round is true; otherwise empty RequestOptions leave the image as
        // loaded.
        Glide.with(getContext()).load(url).apply(round ? RequestOptions.circleCropTransform() : new RequestOptions())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The loaded drawable becomes the top icon and clears the other sides.
                        setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
