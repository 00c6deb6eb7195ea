/*
 * Turns the dialog_shortcut_tip layout into typed references. inflate builds the view tree and
 * passes its root to bind, which looks up seven required child views by ID and stores them, with
 * the root, in final fields. Callers show getRoot() as the dialog content and reach the check box,
 * text views, buttons and divider through the public fields. If any child is absent, binding stops
 * with a NullPointerException that names that ID.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.round.JmRoundLinearLayout;

public final class DialogShortcutTipBinding implements ViewBinding {
  /**
   * The root is private and is exposed only through getRoot(), which returns it as
   * JmRoundLinearLayout, so callers need no cast.
   */
  @NonNull
  private final JmRoundLinearLayout rootView;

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

  private DialogShortcutTipBinding(@NonNull JmRoundLinearLayout rootView,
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
  public static DialogShortcutTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortcutTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the third argument stays false lets the inflater take layout params
    // from parent without adding the view. The add is done by hand below, so bind always receives
    // the same root.
    View root = inflater.inflate(R.layout.dialog_shortcut_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortcutTipBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID of the last lookup, which is the view that was not found.
    int id;
    // The lookups run in turn, and the first null result leaves the labeled block and skips the
    // constructor. For example, if dialog_msg_tv is absent, dialog_negative_btn and the later IDs
    // are never searched.
    missingId: {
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

      // This line is reached only when all seven views were found. The cast throws
      // ClassCastException if the layout root is not a JmRoundLinearLayout.
      return new DialogShortcutTipBinding((JmRoundLinearLayout) rootView, dialogAgreeCheck,
          dialogMsgTv, dialogNegativeBtn, dialogPositiveBtn, dialogSubtilteTv, dialogTilteTv,
          dialogVerticalDivierView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
