/*
 * Clips the image view, and the picture it draws, to a rounded rectangle. It does this by giving
 * the view an outline provider and turning on outline clipping.
 */
package com.eldero.android.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with 8dp corners.
 */
public class JmRadiusImageView extends ImageView {

    public JmRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels at the screen's density, e.g. density 3 gives a 24px corner radius.
        float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current width and height each time the outline is asked for, so
                // the corners match the size the view has then.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow and would not clip what the view
        // draws.
        setClipToOutline(true);
    }
}
