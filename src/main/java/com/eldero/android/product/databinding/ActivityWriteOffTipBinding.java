/*
 * Binds a layout whose only required child is a top bar under a LinearLayout root. inflate creates
 * the view tree, and bind finds the bar by id. bind returns a binding that exposes the bar
 * alongside getRoot, or throws NullPointerException with the id's resource name when the bar is
 * absent.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityWriteOffTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final @NonNull JmTopBar topToolbar;

  private ActivityWriteOffTipBinding(@NonNull LinearLayout rootView,
      @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no parent layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteOffTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_write_off_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffTipBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a failure here always names top_toolbar.
    missingId: {
      id = R.id.top_toolbar;
      JmTopBar topToolbar = (JmTopBar) rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityWriteOffTipBinding((LinearLayout) rootView, topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
