/*
 * Binds the activity_quanzeqingdan layout, rooted in a RelativeLayout, to a JmLoadingView, a
 * GridView and a JmTopBar. The inflate overloads load the layout and pass its root to bind, which
 * checks the three children by ID and builds the object only when all are present.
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

public final class ActivityQuanzeqingdanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JmLoadingView loadingview;

  @NonNull
  public final GridView themGradView;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityQuanzeqingdanBinding(@NonNull RelativeLayout rootView,
      @NonNull JmLoadingView loadingview, @NonNull GridView themGradView,
      @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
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
  public static ActivityQuanzeqingdanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuanzeqingdanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. addView does so only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_quanzeqingdan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuanzeqingdanBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // The lookups run loadingview, them_grad_view, then top_toolbar. If the grid is missing, id
    // holds R.id.them_grad_view at the break and top_toolbar is never searched.
    missingId: {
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

      return new ActivityQuanzeqingdanBinding((RelativeLayout) rootView, loadingview, themGradView,
          topToolbar);
    }
    // getResourceName yields the package-qualified entry name, so the exception identifies the
    // missing view, for example by id/them_grad_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
