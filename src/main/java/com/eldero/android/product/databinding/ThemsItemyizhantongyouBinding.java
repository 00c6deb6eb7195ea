/*
 * Holds typed references into the thems_itemyizhantongyou layout: a LinearLayout root with an
 * ImageView and two TextViews inside it. Callers either inflate the layout, attached to a parent
 * or not, or pass an existing root to bind. bind checks each child in turn and throws if any is
 * absent instead of returning a partial binding.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

import androidx.viewbinding.ViewBinding;

public final class ThemsItemyizhantongyouBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImg;

    public final TextView titleTxt;

    public final TextView yizhantongyout;

    private ThemsItemyizhantongyouBinding(LinearLayout rootView, ImageView iconImg,
            TextView titleTxt, TextView yizhantongyout) {
        this.rootView = rootView;
        this.iconImg = iconImg;
        this.titleTxt = titleTxt;
        this.yizhantongyout = yizhantongyout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemsItemyizhantongyouBinding inflate(LayoutInflater inflater) {
        // Uses a null parent, so the root comes back detached and the caller decides where to add
        // it.
        return inflate(inflater, null, false);
    }

    public static ThemsItemyizhantongyouBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.thems_itemyizhantongyou, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemsItemyizhantongyouBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon_img;
            ImageView iconImg = (ImageView) rootView.findViewById(id);
            if (iconImg == null) {
                break missingId;
            }

            id = R.id.title_txt;
            TextView titleTxt = (TextView) rootView.findViewById(id);
            if (titleTxt == null) {
                break missingId;
            }

            // This is the last required lookup; reaching the return below means all three children
            // were found.
            id = R.id.yizhantongyout;
            TextView yizhantongyout = (TextView) rootView.findViewById(id);
            if (yizhantongyout == null) {
                break missingId;
            }

            return new ThemsItemyizhantongyouBinding((LinearLayout) rootView, iconImg, titleTxt, yizhantongyout);
        }
        // Only reached through a break, when id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
