/*
 * View binding for dialog_jhmp_option: a LinearLayout root with a title icon and text, two option
 * rows and a cancel button. Each view is looked up by id once in bind and kept in a final field.
 */
package com.eldero.android.weex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.R;

public final class DialogJhmpOptionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView dialogTilteIv;

  public final TextView dialogTilteTv;

  public final LinearLayout jhpmAddappLl;

  public final LinearLayout jhpmShareLl;

  public final TextView dialogCancelBtn;

  private DialogJhmpOptionBinding(LinearLayout rootView, ImageView dialogTilteIv, TextView dialogTilteTv,
      LinearLayout jhpmAddappLl, LinearLayout jhpmShareLl, TextView dialogCancelBtn) {
    this.rootView = rootView;
    this.dialogTilteIv = dialogTilteIv;
    this.dialogTilteTv = dialogTilteTv;
    this.jhpmAddappLl = jhpmAddappLl;
    this.jhpmShareLl = jhpmShareLl;
    this.dialogCancelBtn = dialogCancelBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogJhmpOptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogJhmpOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent only when attachToParent is true.
    // In that case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_jhmp_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogJhmpOptionBinding bind(View rootView) {
    // Each field holds whatever findViewById returns, so an id missing from the layout leaves that
    // field null. The root must be a LinearLayout, or the cast throws.
    return new DialogJhmpOptionBinding((LinearLayout) rootView, rootView.findViewById(R.id.dialog_tilte_iv),
        rootView.findViewById(R.id.dialog_tilte_tv), rootView.findViewById(R.id.jhpm_addapp_ll),
        rootView.findViewById(R.id.jhpm_share_ll), rootView.findViewById(R.id.dialog_cancel_btn));
  }
}
