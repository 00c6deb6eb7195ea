/*
 * Holds the ConstraintLayout root of the activity_jslogin layout; both inflate overloads end in
 * bind, which only checks the root for null and casts it, because no child views are looked up.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

import java.util.Objects;

public final class ActivityJsloginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityJsloginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only helps the inflater build the root's layout
    // parameters. The addView below is the only attach step.
    View root = inflater.inflate(R.layout.activity_jslogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsloginBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    return new ActivityJsloginBinding((ConstraintLayout) rootView);
  }
}
