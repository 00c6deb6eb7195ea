/*
 * Binds the js_forget_pwd_dialog layout, whose root is a LinearLayout, to two TextView fields,
 * btnSure and message. inflate builds the tree and calls bind. bind finds both IDs or throws a
 * NullPointerException naming the missing one.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

import androidx.viewbinding.ViewBinding;

public final class JsForgetPwdDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView btnSure;

  public final TextView message;

  /**
   * Both parameters are TextView, so swapping them would compile but would assign each field the
   * other's view.
   */
  private JsForgetPwdDialogBinding(LinearLayout rootView, TextView btnSure,
      TextView message) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.message = message;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static JsForgetPwdDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static JsForgetPwdDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root reaches bind. parent, if any, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.js_forget_pwd_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_sure is looked up before message. If both are missing, the exception names btn_sure.
   */
  public static JsForgetPwdDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_sure;
      TextView btnSure = (TextView) rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after both lookups have passed.
      return new JsForgetPwdDialogBinding((LinearLayout) rootView, btnSure, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
