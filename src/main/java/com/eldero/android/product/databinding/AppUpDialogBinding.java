/*
 * Binds an update dialog layout whose root is a RelativeLayout holding a JmRoundLinearLayout and
 * four TextViews. The root is exposed twice: through getRoot, backed by the private rootView_, and
 * through the public field rootView, which bind fills with the same object without a lookup. bind
 * checks content_ll, title, tv_cancel, tv_progress and update_content_tv in that order and throws
 * NullPointerException naming the first one absent.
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

import com.eldero.android.product.R;
import com.eldero.android.widget.round.JmRoundLinearLayout;

public final class AppUpDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final JmRoundLinearLayout contentLl;

  /**
   * Holds the same RelativeLayout instance that getRoot returns. It is never searched for, so it
   * cannot trigger the missing-id error.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView updateContentTv;

  private AppUpDialogBinding(@NonNull RelativeLayout rootView_,
      @NonNull JmRoundLinearLayout contentLl, @NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull TextView tvCancel, @NonNull TextView tvProgress,
      @NonNull TextView updateContentTv) {
    this.rootView_ = rootView_;
    this.contentLl = contentLl;
    this.rootView = rootView;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvProgress = tvProgress;
    this.updateContentTv = updateContentTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView_, which refers to the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static AppUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_up_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_ll;
      JmRoundLinearLayout contentLl = (JmRoundLinearLayout) rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      // The root itself becomes the rootView field. This local is passed as the constructor's
      // third argument, while the cast at the return fills rootView_. The cast throws
      // ClassCastException when the root is not a RelativeLayout, before title is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.update_content_tv;
      TextView updateContentTv = (TextView) rootView.findViewById(id);
      if (updateContentTv == null) {
        break missingId;
      }

      return new AppUpDialogBinding((RelativeLayout) rootView, contentLl, rootView_, title, tvCancel,
          tvProgress, updateContentTv);
    }
    // Because rootView is assigned by a cast and not a lookup, only the five searched ids can
    // appear in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
