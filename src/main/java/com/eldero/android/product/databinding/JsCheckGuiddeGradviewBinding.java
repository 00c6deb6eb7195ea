/*
 * Binds the js_check_guidde_gradview layout, whose root is a RelativeLayout, to three views: line,
 * loadingview and themGradView. inflate builds the tree and hands it to bind. bind finds each ID,
 * throws a NullPointerException naming the first missing one, and otherwise builds the binding.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;

import androidx.viewbinding.ViewBinding;

public final class JsCheckGuiddeGradviewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind does no cast for it and accepts any view class with this ID.
   */
  public final View line;

  /**
   * A JmLoadingView, so the layout must declare that class for this ID or the cast in bind throws.
   */
  public final JmLoadingView loadingview;

  public final GridView themGradView;

  private JsCheckGuiddeGradviewBinding(RelativeLayout rootView, View line,
      JmLoadingView loadingview, GridView themGradView) {
    this.rootView = rootView;
    this.line = line;
    this.loadingview = loadingview;
    this.themGradView = themGradView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static JsCheckGuiddeGradviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JsCheckGuiddeGradviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own RelativeLayout. parent, when
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.js_check_guidde_gradview, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the three IDs is required. id is set before each lookup so the error path can name the
   * missing one.
   */
  public static JsCheckGuiddeGradviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loadingview;
      JmLoadingView loadingview = (JmLoadingView) rootView.findViewById(id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.them_grad_view;
      GridView themGradView = (GridView) rootView.findViewById(id);
      if (themGradView == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here, so a root of another type fails with a
      // ClassCastException.
      return new JsCheckGuiddeGradviewBinding((RelativeLayout) rootView, line, loadingview,
          themGradView);
    }
    // getResourceName converts the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
