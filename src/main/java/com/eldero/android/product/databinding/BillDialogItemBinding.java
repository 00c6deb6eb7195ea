/*
 * Binds a dialog item layout with a LinearLayout root and three TextViews to typed fields. inflate
 * builds the tree, and bind checks tv_cancel, tv_face and tv_safe in that order. bind returns the
 * binding or throws NullPointerException naming the first missing id.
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

public final class BillDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFace;

  @NonNull
  public final TextView tvSafe;

  private BillDialogItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvFace, @NonNull TextView tvSafe) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFace = tvFace;
    this.tvSafe = tvSafe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout attributes declared on the root are
    // dropped, because there is no parent to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // If the view passed in holds only tv_cancel and tv_safe, the second lookup breaks with id set
    // to R.id.tv_face, and tv_safe is never searched.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_face;
      TextView tvFace = (TextView) rootView.findViewById(id);
      if (tvFace == null) {
        break missingId;
      }

      id = R.id.tv_safe;
      TextView tvSafe = (TextView) rootView.findViewById(id);
      if (tvSafe == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // succeed.
      return new BillDialogItemBinding((LinearLayout) rootView, tvCancel, tvFace, tvSafe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
