/*
 * Holds the views of the agreement activity layout: its root RelativeLayout, a Cordova
 * SystemWebView and a JmTopBar. Both inflate overloads create the layout unattached and then hand
 * the root to bind. bind looks each required child up by id and fails fast with the missing view's
 * resource name, so the public fields are never null once an instance exists.
 */
package com.eldero.android.agreement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.agreement.R;
import com.eldero.android.widget.JmTopBar;

import org.apache.cordova.engine.SystemWebView;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SystemWebView privacyPolicyWeb;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull SystemWebView privacyPolicyWeb, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.privacyPolicyWeb = privacyPolicyWeb;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here and attaching is done by hand below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.privacy_policy_web;
      SystemWebView privacyPolicyWeb = rootView.findViewById(id);
      if (privacyPolicyWeb == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityAgreementBinding((RelativeLayout) rootView, privacyPolicyWeb, topToolbar);
    }
    // Turns the numeric id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
