/*
 * Gives typed access to the views of the js_loc_city1 layout: a RelativeLayout root, two TextViews
 * and two SuperButtons. inflate builds the view tree and passes its root to bind. bind finds each
 * child by id and throws before it builds the holder if any child is absent.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperButton;
import com.eldero.android.product.R;

public final class JsLocCity1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView locMsg;

  @NonNull
  public final TextView locTip;

  @NonNull
  public final SuperButton updateCancle;

  @NonNull
  public final SuperButton updateYes;

  private JsLocCity1Binding(@NonNull RelativeLayout rootView, @NonNull TextView locMsg,
      @NonNull TextView locTip, @NonNull SuperButton updateCancle, @NonNull SuperButton updateYes) {
    this.rootView = rootView;
    this.locMsg = locMsg;
    this.locTip = locTip;
    this.updateCancle = updateCancle;
    this.updateYes = updateYes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JsLocCity1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JsLocCity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps parent's layout params for the root but
    // returns the inflated view rather than parent, and bind needs that view. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.js_loc_city1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JsLocCity1Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing id. If loc_msg
    // and update_yes are both absent, only loc_msg is reported.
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
      SuperButton updateCancle = rootView.findViewById(id);
      if (updateCancle == null) {
        break missingId;
      }

      id = R.id.update_yes;
      SuperButton updateYes = rootView.findViewById(id);
      if (updateYes == null) {
        break missingId;
      }

      return new JsLocCity1Binding((RelativeLayout) rootView, locMsg, locTip, updateCancle,
          updateYes);
    }
    // Reached only by a break; the id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
