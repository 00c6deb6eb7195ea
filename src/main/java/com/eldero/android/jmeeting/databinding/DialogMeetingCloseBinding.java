/*
 * Binds the close-meeting dialog layout to three text views. inflate builds the tree and hands it
 * to bind, which looks up the cancel, close and level views in that order. The first view that is
 * absent ends the search, and its resource name goes into the NullPointerException. The root is
 * cast to FShapeLinearLayout, so the layout root must be of that type.
 */
package com.eldero.android.jmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.jmeeting.R;
import com.eldero.android.jmeeting.widget.round.FShapeLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class DialogMeetingCloseBinding implements ViewBinding {
  @NonNull
  private final FShapeLinearLayout rootView;

  @NonNull
  public final TextView dialogCancelBtn;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvLevel;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogMeetingCloseBinding(@NonNull FShapeLinearLayout rootView,
      @NonNull TextView dialogCancelBtn, @NonNull TextView tvClose, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.dialogCancelBtn = dialogCancelBtn;
    this.tvClose = tvClose;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public FShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachment below happens only when asked for; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_meeting_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingCloseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing view.
    missingId: {
      id = R.id.dialog_cancel_btn;
      TextView dialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // The cast happens after all lookups succeed; a root of another type throws
      // ClassCastException here.
      return new DialogMeetingCloseBinding((FShapeLinearLayout) rootView, dialogCancelBtn, tvClose,
          tvLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
