/*
 * Holds the four TextViews of the js_loc_city_hint layout under a LinearLayout root. Both inflate
 * overloads end in bind, which is also the entry point for a tree that is already inflated. bind
 * checks every child before the constructor stores any of them.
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

public final class JsLocCityHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locMsg;

  @NonNull
  public final TextView locTip;

  @NonNull
  public final TextView updateCancle;

  @NonNull
  public final TextView updateYes;

  private JsLocCityHintBinding(@NonNull LinearLayout rootView, @NonNull TextView locMsg,
      @NonNull TextView locTip, @NonNull TextView updateCancle, @NonNull TextView updateYes) {
    this.rootView = rootView;
    this.locMsg = locMsg;
    this.locTip = locTip;
    this.updateCancle = updateCancle;
    this.updateYes = updateYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JsLocCityHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the returned
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JsLocCityHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the view passed to bind is
    // the layout's own LinearLayout and never parent.
    View root = inflater.inflate(R.layout.js_loc_city_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JsLocCityHintBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still naming that
    // view.
    missingId: {
      id = R.id.loc_msg;
      TextView locMsg = rootView.findViewById(id);
      if (locMsg == null) {
        break missingId;
      }

      id = R.id.loc_tip;
      TextView locTip = rootView.findViewById(id);
      if (locTip == null) {
        break missingId;
      }

      id = R.id.update_cancle;
      TextView updateCancle = rootView.findViewById(id);
      if (updateCancle == null) {
        break missingId;
      }

      id = R.id.update_yes;
      TextView updateYes = rootView.findViewById(id);
      if (updateYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new JsLocCityHintBinding((LinearLayout) rootView, locMsg, locTip, updateCancle,
          updateYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
