/*
 * Gives typed access to the top bar and the SuperTextView of the activity_js_safety_code layout
 * under a LinearLayout root. inflate creates the view tree from the layout resource and bind
 * resolves the two children by id; both must exist, so a successful bind yields non-null fields.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsSafetyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final SuperTextView tvSafetyChange;

  private ActivityJsSafetyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull JmTopBar topToolbar, @NonNull SuperTextView tvSafetyChange) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.tvSafetyChange = tvSafetyChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsSafetyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsSafetyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this step; the view joins it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_js_safety_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsSafetyCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both views are missing the message names top_toolbar, the
    // first one checked; with only tv_safety_change missing, id holds R.id.tv_safety_change at the
    // break.
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_safety_change;
      SuperTextView tvSafetyChange = rootView.findViewById(id);
      if (tvSafetyChange == null) {
        break missingId;
      }

      return new ActivityJsSafetyCodeBinding((LinearLayout) rootView, topToolbar, tvSafetyChange);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
