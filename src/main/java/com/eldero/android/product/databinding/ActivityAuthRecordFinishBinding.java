/*
 * Binds the auth-record-finish layout, a LinearLayout root holding a top bar and one text view.
 * inflate loads R.layout.activity_auth_record_finish, and bind requires top_toolbar and then
 * tv_change_finish. If one is absent, bind throws a NullPointerException with the first absent
 * id's resource name.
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

public final class ActivityAuthRecordFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvChangeFinish;

  private ActivityAuthRecordFinishBinding(@NonNull LinearLayout rootView,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvChangeFinish) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.tvChangeFinish = tvChangeFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthRecordFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthRecordFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout root; attaching is left
    // to addView below.
    View root = inflater.inflate(R.layout.activity_auth_record_finish, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthRecordFinishBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Checked second, so it is reported only when top_toolbar was found.
      id = R.id.tv_change_finish;
      TextView tvChangeFinish = rootView.findViewById(id);
      if (tvChangeFinish == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, else a ClassCastException is thrown.
      return new ActivityAuthRecordFinishBinding((LinearLayout) rootView, topToolbar,
          tvChangeFinish);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
