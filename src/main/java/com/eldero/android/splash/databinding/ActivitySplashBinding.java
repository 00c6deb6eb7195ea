/*
 * View binding for the splash screen layout. inflate builds the view tree and passes it to bind,
 * which looks up each required child by ID and wraps them, together with the root, in an immutable
 * holder. bind stops at the first ID it cannot find and throws a NullPointerException that names
 * that resource, so callers get either a complete binding or an exception.
 */
package com.eldero.android.splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.splash.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.round.RoundProgressBar;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashBgIv;

  @NonNull
  public final ImageView splashDownloadIv;

  @NonNull
  public final RelativeLayout splashJumpRl;

  @NonNull
  public final RoundProgressBar splashRoundPb;

  @NonNull
  public final TextView splashTitleTv;

  @NonNull
  public final JmStatusView statusView;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView splashBgIv,
      @NonNull ImageView splashDownloadIv, @NonNull RelativeLayout splashJumpRl,
      @NonNull RoundProgressBar splashRoundPb, @NonNull TextView splashTitleTv,
      @NonNull JmStatusView statusView) {
    this.rootView = rootView;
    this.splashBgIv = splashBgIv;
    this.splashDownloadIv = splashDownloadIv;
    this.splashJumpRl = splashJumpRl;
    this.splashRoundPb = splashRoundPb;
    this.splashTitleTv = splashTitleTv;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the view is added by hand below, so the
    // returned root is the layout itself rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup returned null, which the error message then reports.
    int id;
    missingId: {
      id = R.id.splash_bg_iv;
      ImageView splashBgIv = rootView.findViewById(id);
      if (splashBgIv == null) {
        break missingId;
      }

      id = R.id.splash_download_iv;
      ImageView splashDownloadIv = rootView.findViewById(id);
      if (splashDownloadIv == null) {
        break missingId;
      }

      id = R.id.splash_jump_rl;
      RelativeLayout splashJumpRl = rootView.findViewById(id);
      if (splashJumpRl == null) {
        break missingId;
      }

      id = R.id.splash_round_pb;
      RoundProgressBar splashRoundPb = rootView.findViewById(id);
      if (splashRoundPb == null) {
        break missingId;
      }

      id = R.id.splash_title_tv;
      TextView splashTitleTv = rootView.findViewById(id);
      if (splashTitleTv == null) {
        break missingId;
      }

      id = R.id.status_view;
      JmStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySplashBinding((RelativeLayout) rootView, splashBgIv, splashDownloadIv,
          splashJumpRl, splashRoundPb, splashTitleTv, statusView);
    }
    // Turns the numeric ID into its full resource name. For example, a missing status_view gives a
    // name ending in id/status_view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
