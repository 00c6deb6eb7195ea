/*
 * Turns the about-us layout into typed, non-null view fields. Both inflate overloads load
 * R.layout.activity_about_us and hand the root to bind. bind finds nine child views by id in a
 * fixed order and constructs the binding only if all of them are present. The first missing id
 * ends the search and is reported by resource name in a NullPointerException, so a layout that
 * drops one of these ids fails at bind time rather than through a null field later.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.VersionUpdateView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutlogo;

  @NonNull
  public final TextView aboutname;

  @NonNull
  public final TextView aboutvison;

  @NonNull
  public final SuperTextView stvPrivacyPolicy;

  @NonNull
  public final SuperTextView stvServiceAgreement;

  @NonNull
  public final SuperTextView stvVersion;

  @NonNull
  public final SuperTextView stvWeb;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final VersionUpdateView updateVersion;

  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutlogo,
      @NonNull TextView aboutname, @NonNull TextView aboutvison,
      @NonNull SuperTextView stvPrivacyPolicy, @NonNull SuperTextView stvServiceAgreement,
      @NonNull SuperTextView stvVersion, @NonNull SuperTextView stvWeb,
      @NonNull JmTopBar topToolbar, @NonNull VersionUpdateView updateVersion) {
    this.rootView = rootView;
    this.aboutlogo = aboutlogo;
    this.aboutname = aboutname;
    this.aboutvison = aboutvison;
    this.stvPrivacyPolicy = stvPrivacyPolicy;
    this.stvServiceAgreement = stvServiceAgreement;
    this.stvVersion = stvVersion;
    this.stvWeb = stvWeb;
    this.topToolbar = topToolbar;
    this.updateVersion = updateVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout's own root and
    // not parent. A non-null parent only supplies layout params here, and the attaching happens
    // through addView below.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id gets reported: if aboutlogo is found but aboutname
      // is not, id holds R.id.aboutname when the block is left.
      id = R.id.aboutlogo;
      ImageView aboutlogo = rootView.findViewById(id);
      if (aboutlogo == null) {
        break missingId;
      }

      id = R.id.aboutname;
      TextView aboutname = rootView.findViewById(id);
      if (aboutname == null) {
        break missingId;
      }

      id = R.id.aboutvison;
      TextView aboutvison = rootView.findViewById(id);
      if (aboutvison == null) {
        break missingId;
      }

      id = R.id.stv_privacy_policy;
      SuperTextView stvPrivacyPolicy = rootView.findViewById(id);
      if (stvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.stv_service_agreement;
      SuperTextView stvServiceAgreement = rootView.findViewById(id);
      if (stvServiceAgreement == null) {
        break missingId;
      }

      id = R.id.stv_version;
      SuperTextView stvVersion = rootView.findViewById(id);
      if (stvVersion == null) {
        break missingId;
      }

      id = R.id.stv_web;
      SuperTextView stvWeb = rootView.findViewById(id);
      if (stvWeb == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.update_version;
      VersionUpdateView updateVersion = rootView.findViewById(id);
      if (updateVersion == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the root to be a
      // RelativeLayout, or a ClassCastException replaces the missing-view error.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, aboutlogo, aboutname,
          aboutvison, stvPrivacyPolicy, stvServiceAgreement, stvVersion, stvWeb, topToolbar,
          updateVersion);
    }
    // Reached only by a break, so id is the failing lookup's id, which getResourceName turns into
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
