/*
 * Exposes the accredit-login layout's two text views and its top bar as typed fields. inflate
 * loads R.layout.activity_accredit_login and passes its root to bind. bind looks up login_no,
 * login_yes and top_toolbar in that order and throws a NullPointerException naming the first one
 * that is absent.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityAccreditLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginNo;

  @NonNull
  public final TextView loginYes;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityAccreditLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView loginNo,
      @NonNull TextView loginYes, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.loginNo = loginNo;
    this.loginYes = loginYes;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccreditLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccreditLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_accredit_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent here. Inflation above never attaches, so this is the only place
      // the root joins parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccreditLoginBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.login_no;
      TextView loginNo = rootView.findViewById(id);
      if (loginNo == null) {
        break missingId;
      }

      id = R.id.login_yes;
      TextView loginYes = rootView.findViewById(id);
      if (loginYes == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast requires the root of the bound view to be a LinearLayout.
      return new ActivityAccreditLoginBinding((LinearLayout) rootView, loginNo, loginYes,
          topToolbar);
    }
    // For example, with login_no present but login_yes absent, id is R.id.login_yes and its
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
