/*
 * Binds a layout with a RelativeLayout root and no named children, so the binding exposes only
 * getRoot. inflate creates the view, and bind wraps it.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class CityPopwindowbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private CityPopwindowbackBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityPopwindowbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityPopwindowbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.city_popwindowback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityPopwindowbackBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failure bind reports itself is a null root, thrown as
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new CityPopwindowbackBinding((RelativeLayout) rootView);
  }
}
