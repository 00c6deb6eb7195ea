/*
 * Wraps the pay_result layout, whose root must be a LinearLayout, in a ViewBinding that holds only
 * that root; both inflate overloads end in bind, which checks for null and casts, with no child
 * lookups.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class PayResultBinding implements ViewBinding {
  private final LinearLayout rootView;

  private PayResultBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PayResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_result, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayResultBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PayResultBinding((LinearLayout) rootView);
  }
}
