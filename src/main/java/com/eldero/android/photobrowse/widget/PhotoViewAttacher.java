/*
 * Puts a touch listener on one ImageView. When the finger lifts, the tap is reported as fractions
 * of the view's width and height, or as an outside tap. The fractions are measured against the
 * whole view, not the drawn bitmap, so a tap on FIT_CENTER margins still counts as a photo tap.
 */
package com.eldero.android.photobrowse.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Reports taps on a photo page, at the tap's place relative to the image (0..1), or outside the image.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        imageView.setOnTouchListener((v, event) -> {
            // Down and move events are consumed without a callback; only the release reports a
            // tap.
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                float w = v.getWidth(), h = v.getHeight();
                if (w > 0 && h > 0 && event.getX() >= 0 && event.getY() >= 0
                        && event.getX() <= w && event.getY() <= h) {
                    // Example: on a 1080 by 1920 view, a tap at (540, 480) reports x 0.5 and y
                    // 0.25.
                    listener.onPhotoTap(v, event.getX() / w, event.getY() / h);
                } else {
                    listener.onOutsidePhotoTap();
                }
            }
            // Returning true consumes every touch event, so the view's own click and long-click
            // handling never runs.
            return true;
        });
    }
}
