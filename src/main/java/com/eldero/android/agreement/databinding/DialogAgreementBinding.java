/*
 * Holds the views of a two-button agreement dialog whose root is a JmRoundLinearLayout: title and
 * message TextViews, negative and positive Buttons, and a divider View. inflate creates the layout
 * unattached, optionally adds it to the parent, then defers to bind. bind checks the five children
 * in a fixed order and either returns a fully populated binding or throws, naming the first child
 * it could not find. Callers read the public final fields directly.
 */
package com.eldero.android.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.agreement.R;
import com.eldero.android.widget.round.JmRoundLinearLayout;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final JmRoundLinearLayout rootView;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final Button dialogNegativeBtn;

  @NonNull
  public final Button dialogPositiveBtn;

  @NonNull
  public final TextView dialogTilteTv;

  /**
   * Typed as a plain View, so any kind of view carrying this id passes the lookup.
   */
  @NonNull
  public final View dialogVerticalDivierView;

  private DialogAgreementBinding(@NonNull JmRoundLinearLayout rootView,
      @NonNull TextView dialogMsgTv, @NonNull Button dialogNegativeBtn,
      @NonNull Button dialogPositiveBtn, @NonNull TextView dialogTilteTv,
      @NonNull View dialogVerticalDivierView) {
    this.rootView = rootView;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogTilteTv = dialogTilteTv;
    this.dialogVerticalDivierView = dialogVerticalDivierView;
  }

  @Override
  @NonNull
  public JmRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand gives the same result as attaching during
    // inflation; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run message, negative button, positive button, title, divider; if both buttons
      // were missing, the error would name only the negative one.
      id = R.id.dialog_msg_tv;
      TextView dialogMsgTv = rootView.findViewById(id);
      if (dialogMsgTv == null) {
        break missingId;
      }

      id = R.id.dialog_negative_btn;
      Button dialogNegativeBtn = rootView.findViewById(id);
      if (dialogNegativeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_positive_btn;
      Button dialogPositiveBtn = rootView.findViewById(id);
      if (dialogPositiveBtn == null) {
        break missingId;
      }

      id = R.id.dialog_tilte_tv;
      TextView dialogTilteTv = rootView.findViewById(id);
      if (dialogTilteTv == null) {
        break missingId;
      }

      id = R.id.dialog_vertical_divier_view;
      View dialogVerticalDivierView = rootView.findViewById(id);
      if (dialogVerticalDivierView == null) {
        break missingId;
      }

      // The root must be a JmRoundLinearLayout or this cast throws ClassCastException.
      return new DialogAgreementBinding((JmRoundLinearLayout) rootView, dialogMsgTv,
          dialogNegativeBtn, dialogPositiveBtn, dialogTilteTv, dialogVerticalDivierView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
