/*
 * Binds the article layout's top bar and a FrameLayout container to fields. inflate loads
 * R.layout.activity_artice_new, and bind requires both top_toolbar and wrap_fl, checked in that
 * order, before building the binding.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityArticeNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final FrameLayout wrapFl;

  private ActivityArticeNewBinding(@NonNull LinearLayout rootView, @NonNull JmTopBar topToolbar,
      @NonNull FrameLayout wrapFl) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
    this.wrapFl = wrapFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root even when a parent is given; parent
    // then only supplies layout params.
    View root = inflater.inflate(R.layout.activity_artice_new, parent, false);
    // If true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticeNewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Reached only when top_toolbar was found, so if both ids are absent the error names
      // top_toolbar, not wrap_fl.
      id = R.id.wrap_fl;
      FrameLayout wrapFl = rootView.findViewById(id);
      if (wrapFl == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new ActivityArticeNewBinding((LinearLayout) rootView, topToolbar, wrapFl);
    }
    // getResourceName converts the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
