/*
 * Binds the webview_bottom_dialog_new layout, whose root is a RelativeLayout, exposing nine
 * children as final fields: a JmRadiusImageView, five LinearLayouts and three TextViews. Both
 * inflate overloads inflate the resource detached, optionally add it to a parent, and hand the
 * root to bind. bind looks each child up by id in declaration order and constructs the binding
 * only when none is null. Otherwise it throws a NullPointerException carrying the first missing
 * id's resource name.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmRadiusImageView;

import androidx.viewbinding.ViewBinding;

public final class WebviewBottomDialogNewBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, so getRoot returns that type and bind's cast requires the layout
     * root to be one.
     */
    private final RelativeLayout rootView;

    public final JmRadiusImageView ivIcon;

    public final LinearLayout llAddDesktop;

    public final LinearLayout llDownload;

    public final LinearLayout llFirstBottom;

    public final LinearLayout llLink;

    public final LinearLayout llRefresh;

    public final TextView tvCancel;

    public final TextView tvName;

    public final TextView tvPlace;

    private WebviewBottomDialogNewBinding(RelativeLayout rootView, JmRadiusImageView ivIcon,
            LinearLayout llAddDesktop, LinearLayout llDownload, LinearLayout llFirstBottom,
            LinearLayout llLink, LinearLayout llRefresh, TextView tvCancel,
            TextView tvName, TextView tvPlace) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llAddDesktop = llAddDesktop;
        this.llDownload = llDownload;
        this.llFirstBottom = llFirstBottom;
        this.llLink = llLink;
        this.llRefresh = llRefresh;
        this.tvCancel = tvCancel;
        this.tvName = tvName;
        this.tvPlace = tvPlace;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WebviewBottomDialogNewBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is not attached and the caller must place
        // getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    public static WebviewBottomDialogNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToParent false and then adds root itself, so bind receives
        // this layout's root; passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.webview_bottom_dialog_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebviewBottomDialogNewBinding bind(View rootView) {
        int id;
        // Nine lookups run in sequence, each updating id first; the first null exits the block. If
        // llDownload and llFirstBottom exist but ll_link does not, id is R.id.ll_link at exit.
        missingId: {
            id = R.id.iv_icon;
            JmRadiusImageView ivIcon = (JmRadiusImageView) rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_add_desktop;
            LinearLayout llAddDesktop = (LinearLayout) rootView.findViewById(id);
            if (llAddDesktop == null) {
                break missingId;
            }

            id = R.id.ll_download;
            LinearLayout llDownload = (LinearLayout) rootView.findViewById(id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.ll_first_bottom;
            LinearLayout llFirstBottom = (LinearLayout) rootView.findViewById(id);
            if (llFirstBottom == null) {
                break missingId;
            }

            id = R.id.ll_link;
            LinearLayout llLink = (LinearLayout) rootView.findViewById(id);
            if (llLink == null) {
                break missingId;
            }

            id = R.id.ll_refresh;
            LinearLayout llRefresh = (LinearLayout) rootView.findViewById(id);
            if (llRefresh == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_place;
            TextView tvPlace = (TextView) rootView.findViewById(id);
            if (tvPlace == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeeded, so the constructor never gets a null
            // child.
            return new WebviewBottomDialogNewBinding((RelativeLayout) rootView, ivIcon, llAddDesktop, llDownload,
                    llFirstBottom, llLink, llRefresh, tvCancel, tvName, tvPlace);
        }
        // The int id is turned back into its resource name so the exception text identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
