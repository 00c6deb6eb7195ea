/*
 * Holds the views of an agreement tip dialog under a JmRoundLinearLayout root. It has the same
 * title, message, two buttons and divider as the plain agreement dialog, plus a CheckBox and a
 * subtitle TextView. bind resolves all seven children before constructing, so a partly filled
 * binding cannot be created. A missing child becomes a NullPointerException carrying that child's
 * resource name, which points a layout mismatch straight at the id involved.
 */
package com.eldero.android.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.agreement.R;
import com.eldero.android.widget.round.JmRoundLinearLayout;

public final class DialogAgreementTipBinding implements ViewBinding {
  @NonNull
  private final JmRoundLinearLayout rootView;

  /**
   * Unlike the other children this is a CheckBox, so its checked state is reachable from the
   * binding.
   */
  @NonNull
  public final CheckBox dialogAgreeCheck;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final Button dialogNegativeBtn;

  @NonNull
  public final Button dialogPositiveBtn;

  @NonNull
  public final TextView dialogSubtilteTv;

  @NonNull
  public final TextView dialogTilteTv;

  @NonNull
  public final View dialogVerticalDivierView;

  private DialogAgreementTipBinding(@NonNull JmRoundLinearLayout rootView,
      @NonNull CheckBox dialogAgreeCheck, @NonNull TextView dialogMsgTv,
      @NonNull Button dialogNegativeBtn, @NonNull Button dialogPositiveBtn,
      @NonNull TextView dialogSubtilteTv, @NonNull TextView dialogTilteTv,
      @NonNull View dialogVerticalDivierView) {
    this.rootView = rootView;
    this.dialogAgreeCheck = dialogAgreeCheck;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogNegativeBtn = dialogNegativeBtn;
    this.dialogPositiveBtn = dialogPositiveBtn;
    this.dialogSubtilteTv = dialogSubtilteTv;
    this.dialogTilteTv = dialogTilteTv;
    this.dialogVerticalDivierView = dialogVerticalDivierView;
  }

  @Override
  @NonNull
  public JmRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent to get its layout parameters but is not attached.
    // Attaching, when asked for, is a separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_agreement_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The check box is looked up first, so a layout lacking both it and the message view reports
      // the check box's id.
      id = R.id.dialog_agree_check;
      CheckBox dialogAgreeCheck = rootView.findViewById(id);
      if (dialogAgreeCheck == null) {
        break missingId;
      }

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

      id = R.id.dialog_subtilte_tv;
      TextView dialogSubtilteTv = rootView.findViewById(id);
      if (dialogSubtilteTv == null) {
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

      // Reaching this line means all seven lookups returned views; the root cast requires a
      // JmRoundLinearLayout.
      return new DialogAgreementTipBinding((JmRoundLinearLayout) rootView, dialogAgreeCheck,
          dialogMsgTv, dialogNegativeBtn, dialogPositiveBtn, dialogSubtilteTv, dialogTilteTv,
          dialogVerticalDivierView);
    }
    // id still holds the value set just before the failed lookup, which makes the reported name
    // match the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
