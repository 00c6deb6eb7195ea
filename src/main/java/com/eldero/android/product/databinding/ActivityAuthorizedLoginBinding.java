/*
 * Binds the authorized-login layout, which has an icon, a top bar and three text views under a
 * LinearLayout root. inflate loads R.layout.activity_authorized_login and hands the root to bind.
 * bind looks up iv_icon, top_toolbar, tv_agree, tv_cancel and tv_name in that order and builds the
 * binding only when all five exist.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityAuthorizedLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  private ActivityAuthorizedLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull JmTopBar topToolbar, @NonNull TextView tvAgree,
      @NonNull TextView tvCancel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.topToolbar = topToolbar;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorizedLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is always the layout root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_authorized_login, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorizedLoginBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // For example, if iv_icon is found and top_toolbar is not, the break leaves id as
      // R.id.top_toolbar and that name goes in the exception.
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityAuthorizedLoginBinding((LinearLayout) rootView, ivIcon, topToolbar,
          tvAgree, tvCancel, tvName);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
