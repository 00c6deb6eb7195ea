/*
 * Binds the js_item_leftpic layout, whose only bound view is one SuperTextView that serves as both
 * the root and the stv1 field. bind does no ID search. It only rejects null and casts the root.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;

import androidx.viewbinding.ViewBinding;

public final class JsItemLeftpicBinding implements ViewBinding {
  /**
   * Same object as stv1.
   */
  private final SuperTextView rootView;

  public final SuperTextView stv1;

  private JsItemLeftpicBinding(SuperTextView rootView, SuperTextView stv1) {
    this.rootView = rootView;
    this.stv1 = stv1;
  }

  @Override
  public SuperTextView getRoot() {
    return rootView;
  }

  public static JsItemLeftpicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JsItemLeftpicBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.js_item_leftpic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static JsItemLeftpicBinding bind(View rootView) {
    // An explicit check, since there is no lookup that could fail. A null root throws with the
    // message rootView instead of a missing-ID message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the stv1 view. Any root that is not a SuperTextView fails here with a
    // ClassCastException.
    SuperTextView stv1 = (SuperTextView) rootView;

    // The same instance is passed twice, so getRoot() and stv1 always return one object.
    return new JsItemLeftpicBinding(stv1, stv1);
  }
}
