/*
 * Ties the dialog_update layout to a holder of four required views under a JmRoundLinearLayout
 * root: a message text view, a title text view and two JmRoundButton buttons. Either inflate
 * overload builds the view tree and hands its root to bind, which returns the holder or throws if
 * any of the four IDs is absent.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.round.JmRoundButton;
import com.eldero.android.widget.round.JmRoundLinearLayout;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final JmRoundLinearLayout rootView;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final JmRoundButton dialogNegativeBtn;

  @NonNull
  public final JmRoundButton dialogPositiveBtn;

  @NonNull
  public final TextView dialogTilteTv;

  private DialogUpdateBinding(@NonNull JmRoundLinearLayout rootView,
      @NonNull TextView dialogMsgTv, @NonNull JmRoundButton dialogNegativeBtn,
      @NonNull JmRoundButton dialogPositiveBtn, @NonNull TextView dialogTilteTv) {
    this.rootView = rootView;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogTilteTv = dialogTilteTv;
  }

  @Override
  @NonNull
  public JmRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and attachToParent false, so the caller must add getRoot()
    // to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_msg_tv;
      TextView dialogMsgTv = rootView.findViewById(id);
      if (dialogMsgTv == null) {
        break missingId;
      }

      id = R.id.dialog_negative_btn;
      // findViewById is generic, so the result is cast to JmRoundButton on assignment. A view of
      // another class under this ID throws ClassCastException here instead of giving null.
      JmRoundButton dialogNegativeBtn = rootView.findViewById(id);
      if (dialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_positive_btn;
      JmRoundButton dialogPositiveBtn = rootView.findViewById(id);
      if (dialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.dialog_tilte_tv;
      TextView dialogTilteTv = rootView.findViewById(id);
      if (dialogTilteTv == null) {
        break missingId;
      }

      return new DialogUpdateBinding((JmRoundLinearLayout) rootView, dialogMsgTv,
          dialogNegativeBtn, dialogPositiveBtn, dialogTilteTv);
    }
    // This is reached only through a break, with id left at the first ID whose lookup gave null.
    // For example, it is dialog_tilte_tv when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
