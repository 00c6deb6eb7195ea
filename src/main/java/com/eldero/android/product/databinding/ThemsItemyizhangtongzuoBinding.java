/*
 * Binds a three-child item layout with a LinearLayout root, storing icon_img, title_txt and
 * yizhantongyout as final fields. inflate builds the tree from the thems_itemyizhangtongzuo
 * resource and bind looks the children up by id. A binding exists only when all three are found;
 * otherwise bind throws a NullPointerException naming the missing id.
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

public final class ThemsItemyizhangtongzuoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImg;

    public final TextView titleTxt;

    public final TextView yizhantongyout;

    private ThemsItemyizhangtongzuoBinding(LinearLayout rootView, ImageView iconImg,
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

    public static ThemsItemyizhangtongzuoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemsItemyizhangtongzuoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand only after inflating detached, so the returned
        // binding wraps this layout's root whether or not it was attached.
        View root = inflater.inflate(R.layout.thems_itemyizhangtongzuo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemsItemyizhangtongzuoBinding bind(View rootView) {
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

            id = R.id.yizhantongyout;
            TextView yizhantongyout = (TextView) rootView.findViewById(id);
            if (yizhantongyout == null) {
                break missingId;
            }

            return new ThemsItemyizhangtongzuoBinding((LinearLayout) rootView, iconImg, titleTxt, yizhantongyout);
        }
        // getResourceName turns the saved int id into its package:type/entry form, for example the
        // title_txt entry when that lookup failed, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
