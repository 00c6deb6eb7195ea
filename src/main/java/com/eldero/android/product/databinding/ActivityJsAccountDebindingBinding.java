/*
 * Turns the activity_js_account_debinding layout into an object holding its six views: an
 * ImageView, a RelativeLayout, the toolbar and three TextViews. Callers then skip repeated
 * lookups. Both inflate overloads build the tree and pass its root to bind. bind finds each view
 * by id, stops at the first one absent, and throws naming it. getRoot returns the top
 * RelativeLayout for the caller to show.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsAccountDebindingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvBindAli;

  @NonNull
  public final TextView tvUnbind;

  /**
   * Private, so every instance comes from bind, with all six fields non-null and fixed.
   */
  private ActivityJsAccountDebindingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAli, @NonNull RelativeLayout proRelLayout,
      @NonNull JmTopBar topToolbar, @NonNull TextView tvAli, @NonNull TextView tvBindAli,
      @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.ivAli = ivAli;
    this.proRelLayout = proRelLayout;
    this.topToolbar = topToolbar;
    this.tvAli = tvAli;
    this.tvBindAli = tvBindAli;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsAccountDebindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attach gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsAccountDebindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False always goes to the inflater; attachToParent true is handled by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_js_account_debinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsAccountDebindingBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in alphabetical order of id name. For example, if iv_ali is found but
    // proRelLayout is missing, id is R.id.proRelLayout at the break, and the exception names it.
    missingId: {
      id = R.id.iv_ali;
      ImageView ivAli = rootView.findViewById(id);
      if (ivAli == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      RelativeLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = rootView.findViewById(id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tv_bind_ali;
      TextView tvBindAli = rootView.findViewById(id);
      if (tvBindAli == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = rootView.findViewById(id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The top view must be a RelativeLayout for this cast to succeed.
      return new ActivityJsAccountDebindingBinding((RelativeLayout) rootView, ivAli, proRelLayout,
          topToolbar, tvAli, tvBindAli, tvUnbind);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
