/*
 * Gives typed access to a list-item layout whose root is a LinearLayout holding one ImageView, two
 * nested LinearLayouts and two TextViews. Both inflate overloads build the view tree and pass its
 * root to bind. bind returns a binding only when every child is found, so the public fields are
 * never null.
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

public final class ThemsItemxingzhengquanliBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImg;

    public final LinearLayout linear0;

    public final LinearLayout linear00;

    public final TextView titleTxt;

    public final TextView yizhantongyout;

    private ThemsItemxingzhengquanliBinding(LinearLayout rootView, ImageView iconImg,
            LinearLayout linear0, LinearLayout linear00, TextView titleTxt,
            TextView yizhantongyout) {
        this.rootView = rootView;
        this.iconImg = iconImg;
        this.linear0 = linear0;
        this.linear00 = linear00;
        this.titleTxt = titleTxt;
        this.yizhantongyout = yizhantongyout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemsItemxingzhengquanliBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemsItemxingzhengquanliBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so bind always gets
        // this layout's own root rather than the parent; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.thems_itemxingzhengquanli, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemsItemxingzhengquanliBinding bind(View rootView) {
        int id;
        // Lookups run in this fixed order and the labeled block is left at the first null, so id
        // still holds that view's id; if icon_img is found but linear0 is not, the error names
        // linear0.
        missingId: {
            id = R.id.icon_img;
            ImageView iconImg = (ImageView) rootView.findViewById(id);
            if (iconImg == null) {
                break missingId;
            }

            id = R.id.linear0;
            LinearLayout linear0 = (LinearLayout) rootView.findViewById(id);
            if (linear0 == null) {
                break missingId;
            }

            id = R.id.linear00;
            LinearLayout linear00 = (LinearLayout) rootView.findViewById(id);
            if (linear00 == null) {
                break missingId;
            }

            id = R.id.title_txt;
            TextView titleTxt = (TextView) rootView.findViewById(id);
            if (titleTxt == null) {
                break missingId;
            }

            id = R.id.yizhantongyout;
            TextView yizhantongyout = (TextView) rootView.findViewById(id);
            if (yizhantongyout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ThemsItemxingzhengquanliBinding((LinearLayout) rootView, iconImg, linear0, linear00, titleTxt,
                    yizhantongyout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
