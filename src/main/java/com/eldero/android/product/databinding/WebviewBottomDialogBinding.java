/*
 * Binds the webview_bottom_dialog layout, whose LinearLayout root contains a JmRadiusImageView,
 * two LinearLayout rows and three TextViews. inflate creates the tree from the resource and passes
 * its root to bind. bind fetches the six children by id in a fixed order and builds the binding
 * only if all six exist. A missing child stops construction with a NullPointerException naming
 * that id, so the public fields are never null.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmRadiusImageView;

import androidx.viewbinding.ViewBinding;

public final class WebviewBottomDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final JmRadiusImageView ivIcon;

    public final LinearLayout llAddDesktop;

    public final LinearLayout llRefresh;

    public final TextView tvCancel;

    public final TextView tvName;

    public final TextView tvPlace;

    /**
     * Private, so every instance comes from bind after all six lookups have succeeded.
     */
    private WebviewBottomDialogBinding(LinearLayout rootView, JmRadiusImageView ivIcon,
            LinearLayout llAddDesktop, LinearLayout llRefresh, TextView tvCancel,
            TextView tvName, TextView tvPlace) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llAddDesktop = llAddDesktop;
        this.llRefresh = llRefresh;
        this.tvCancel = tvCancel;
        this.tvName = tvName;
        this.tvPlace = tvPlace;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebviewBottomDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebviewBottomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the manual addView below does the
        // attaching, and the binding still wraps the inflated root rather than parent.
        View root = inflater.inflate(R.layout.webview_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebviewBottomDialogBinding bind(View rootView) {
        int id;
        // Each lookup sets id before calling findViewById, which searches the root and its
        // descendants. A break therefore leaves id pointing at the first missing view, for example
        // ll_refresh if the icon and ll_add_desktop were found.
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

            // Casting to LinearLayout assumes the layout's root has that type; a different root
            // would throw ClassCastException.
            return new WebviewBottomDialogBinding((LinearLayout) rootView, ivIcon, llAddDesktop, llRefresh, tvCancel,
                    tvName, tvPlace);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message appends the resource name of the failing id, so the error identifies the
        // exact missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
