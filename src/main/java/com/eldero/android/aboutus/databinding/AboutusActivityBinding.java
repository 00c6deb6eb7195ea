/*
 * Binds the about-screen layout. inflate builds the view tree, and bind looks up each child by id
 * and keeps it in a final field. A failed lookup ends binding with an exception that names the
 * missing id, so any instance that is returned holds no null views. AboutUsActivity reads these
 * fields to set texts and click listeners.
 */
package com.eldero.android.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.aboutus.R;
import com.eldero.android.widget.JmTopBar;

/**
 * View binding for the aboutus_activity layout.
 */

public final class AboutusActivityBinding implements ViewBinding  {
  /**
   * bind casts the root to LinearLayout without checking, so a layout with another root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutvison;

  @NonNull
  public final ImageView officialWebIv;

  @NonNull
  public final TextView officialWebTv;

  @NonNull
  public final ImageView secretAgreementIv;

  @NonNull
  public final TextView secretAgreementTv;

  @NonNull
  public final View secretAgreementView;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final ImageView userAgreementIv;

  @NonNull
  public final TextView userAgreementTv;

  @NonNull
  public final View userAgreementView;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private AboutusActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutvison,
      @NonNull ImageView officialWebIv, @NonNull TextView officialWebTv,
      @NonNull ImageView secretAgreementIv, @NonNull TextView secretAgreementTv,
      @NonNull View secretAgreementView, @NonNull JmTopBar topToolbar,
      @NonNull ImageView userAgreementIv, @NonNull TextView userAgreementTv,
      @NonNull View userAgreementView) {
    this.rootView = rootView;
    this.aboutvison = aboutvison;
    this.officialWebIv = officialWebIv;
    this.officialWebTv = officialWebTv;
    this.secretAgreementIv = secretAgreementIv;
    this.secretAgreementTv = secretAgreementTv;
    this.secretAgreementView = secretAgreementView;
    this.topToolbar = topToolbar;
    this.userAgreementIv = userAgreementIv;
    this.userAgreementTv = userAgreementTv;
    this.userAgreementView = userAgreementView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. This is the form AboutUsActivity.getBinding uses.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, and attaching is done by the addView
    // below. If attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.aboutus_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutusActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Labelled block: any null lookup breaks past the return to the error path. Reaching the
    // return means all ten views were found.
    missingId: {
      id = R.id.aboutvison;
      TextView aboutvison = rootView.findViewById(id);
      if (aboutvison == null) {
        break missingId;
      }

      id = R.id.official_web_iv;
      ImageView officialWebIv = rootView.findViewById(id);
      if (officialWebIv == null) {
        break missingId;
      }

      id = R.id.official_web_tv;
      TextView officialWebTv = rootView.findViewById(id);
      if (officialWebTv == null) {
        break missingId;
      }

      id = R.id.secret_agreement_iv;
      ImageView secretAgreementIv = rootView.findViewById(id);
      if (secretAgreementIv == null) {
        break missingId;
      }

      id = R.id.secret_agreement_tv;
      TextView secretAgreementTv = rootView.findViewById(id);
      if (secretAgreementTv == null) {
        break missingId;
      }

      id = R.id.secret_agreement_view;
      View secretAgreementView = rootView.findViewById(id);
      if (secretAgreementView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.user_agreement_iv;
      ImageView userAgreementIv = rootView.findViewById(id);
      if (userAgreementIv == null) {
        break missingId;
      }

      id = R.id.user_agreement_tv;
      TextView userAgreementTv = rootView.findViewById(id);
      if (userAgreementTv == null) {
        break missingId;
      }

      id = R.id.user_agreement_view;
      View userAgreementView = rootView.findViewById(id);
      if (userAgreementView == null) {
        break missingId;
      }

      return new AboutusActivityBinding((LinearLayout) rootView, aboutvison, officialWebIv,
          officialWebTv, secretAgreementIv, secretAgreementTv, secretAgreementView, topToolbar,
          userAgreementIv, userAgreementTv, userAgreementView);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
