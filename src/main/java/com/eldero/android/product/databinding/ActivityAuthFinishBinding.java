/*
 * Holds typed references to the eight views of the auth-finish layout under a RelativeLayout root.
 * inflate loads R.layout.activity_auth_finish and defers to bind. bind resolves btn_login,
 * image_back, ll_finish, ll_message, topbar, tv_message, tv_result and tv_success in that order. A
 * binding is built only when all eight exist; otherwise the first absent id is named in a
 * NullPointerException.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.round.JmRoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityAuthFinishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JmRoundButton btnLogin;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final LinearLayout llFinish;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final JmTopBar topbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSuccess;

  private ActivityAuthFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull JmRoundButton btnLogin, @NonNull ImageView imageBack,
      @NonNull LinearLayout llFinish, @NonNull LinearLayout llMessage, @NonNull JmTopBar topbar,
      @NonNull TextView tvMessage, @NonNull TextView tvResult, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imageBack = imageBack;
    this.llFinish = llFinish;
    this.llMessage = llMessage;
    this.topbar = topbar;
    this.tvMessage = tvMessage;
    this.tvResult = tvResult;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; a non-null parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.activity_auth_finish, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthFinishBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before calling findViewById, so on a break id names exactly the view
      // that was null. For example, if btn_login is missing, the message names btn_login even when
      // the rest are missing too.
      id = R.id.btn_login;
      JmRoundButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.ll_finish;
      LinearLayout llFinish = rootView.findViewById(id);
      if (llFinish == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      // Looked up by R.id.topbar; if the layout renames this id to top_toolbar, bind throws.
      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = rootView.findViewById(id);
      if (tvSuccess == null) {
        break missingId;
      }

      // All eight views were found; the cast requires the root to be a RelativeLayout.
      return new ActivityAuthFinishBinding((RelativeLayout) rootView, btnLogin, imageBack, llFinish,
          llMessage, topbar, tvMessage, tvResult, tvSuccess);
    }
    // Only reached via a break; getResourceName maps id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
