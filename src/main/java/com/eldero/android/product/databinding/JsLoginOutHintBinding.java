/*
 * Binds the js_login_out_hint layout: a LinearLayout root holding TextViews named btn1, btn2,
 * message and title, plus one plain View. inflate and bind share one path, so any binding, however
 * it was created, has all five children found. Otherwise it was never built.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class JsLoginOutHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View view;

  private JsLoginOutHintBinding(@NonNull LinearLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull TextView message, @NonNull TextView title, @NonNull View view) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.message = message;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JsLoginOutHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JsLoginOutHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Adding the view by hand afterwards
    // keeps root pointing at the inflated layout. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.js_login_out_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JsLoginOutHintBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw below. id was reassigned just before the
    // lookup, so the error names that view; for example, it names view when only that one is
    // absent.
    missingId: {
      id = R.id.btn1;
      TextView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new JsLoginOutHintBinding((LinearLayout) rootView, btn1, btn2, message, title, view);
    }
    // Resolves the integer id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
