/*
 * Wraps the activity_splash_new layout, a RelativeLayout root, in final references to six
 * children: two ImageViews, a RelativeLayout, a RoundProgressBar, a TextView and a JmStatusView.
 * inflate passes the inflated root to bind, which finds every child by ID. bind throws on the
 * first child it cannot find, and otherwise builds the binding through the private constructor.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.round.RoundProgressBar;

public final class ActivitySplashNewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView splashBgIv;

  public final ImageView splashDownloadIv;

  public final RelativeLayout splashJumpRl;

  public final RoundProgressBar splashRoundPb;

  public final TextView splashTitleTv;

  public final JmStatusView statusView;

  private ActivitySplashNewBinding(RelativeLayout rootView, ImageView splashBgIv,
      ImageView splashDownloadIv, RelativeLayout splashJumpRl,
      RoundProgressBar splashRoundPb, TextView splashTitleTv,
      JmStatusView statusView) {
    this.rootView = rootView;
    this.splashBgIv = splashBgIv;
    this.splashDownloadIv = splashDownloadIv;
    this.splashJumpRl = splashJumpRl;
    this.splashRoundPb = splashRoundPb;
    this.splashTitleTv = splashTitleTv;
    this.statusView = statusView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the root itself is returned. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_splash_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashNewBinding bind(View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Order is alphabetical by ID, so splash_title_tv is checked before status_view. A layout
    // missing both reports splash_title_tv, because the break leaves id at R.id.splash_title_tv.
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
      // RoundProgressBar is assigned from the generic findViewById. A view with this ID but a
      // different class throws ClassCastException here, not the missing-view error.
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

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivitySplashNewBinding((RelativeLayout) rootView, splashBgIv, splashDownloadIv,
          splashJumpRl, splashRoundPb, splashTitleTv, statusView);
    }
    // Converts the failing int ID to its package:id/entry name so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
