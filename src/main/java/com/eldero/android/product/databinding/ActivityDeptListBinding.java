/*
 * Binds the activity_dept_list layout, rooted at a RelativeLayout, to four typed fields: a plain
 * View, a JmLoadingView, a GridView and a JmTopBar. inflate builds the tree and passes it to bind.
 * bind resolves each child by id in a fixed order and constructs the binding only if all were
 * found; otherwise it throws with the name of the first missing id.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.JmTopBar;

public final class ActivityDeptListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts whatever widget class the layout uses for this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final JmLoadingView loadingview;

  @NonNull
  public final GridView themGradView;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityDeptListBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull JmLoadingView loadingview, @NonNull GridView themGradView,
      @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.line = line;
    this.loadingview = loadingview;
    this.themGradView = themGradView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeptListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is a separate step that requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_dept_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeptListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadingview;
      JmLoadingView loadingview = rootView.findViewById(id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.them_grad_view;
      GridView themGradView = rootView.findViewById(id);
      if (themGradView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Needs a RelativeLayout root for this cast to succeed.
      return new ActivityDeptListBinding((RelativeLayout) rootView, line, loadingview, themGradView,
          topToolbar);
    }
    // Checks stop at the first gap, so if both line and them_grad_view are absent, only line is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
