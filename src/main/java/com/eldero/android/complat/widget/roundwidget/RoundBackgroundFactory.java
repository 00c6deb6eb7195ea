/*
 * Builds a new StateListDrawable with three new rounded GradientDrawables on each call, so no two
 * views share a background instance.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

/**
 * Background of the JmRound* views: a white rectangle with 8dp corners, grey while pressed and
 * light grey while disabled.
 */
public class RoundBackgroundFactory {

    public static Drawable createBackground(Context context, AttributeSet attrs) {
        // The 8dp corner radius in pixels, e.g. 16 at density 2.0.
        float radius = 8 * context.getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so pressed wins over disabled; the
        // empty state set must stay last, since it matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(Color.parseColor("#DDDDDD"), radius));
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.parseColor("#EEEEEE"), radius));
        background.addState(new int[]{}, shape(Color.WHITE, radius));
        return background;
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
