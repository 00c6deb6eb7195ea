/*
 * Binds the activity_js_pwd_house layout: inflate creates the view tree from that resource and
 * hands it to bind. Bind resolves fifteen child views by ID and returns an object holding them in
 * final fields next to the RelativeLayout root. Lookups run in a fixed order and stop at the first
 * ID not found, which is reported through a NullPointerException. The EditText, TextView and
 * ImageView field types must match the view classes used in the layout.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

/**
 * Instances come only from bind, so code holding one can use each field without null checks.
 */
public final class ActivityJsPwdHouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etHouseholdCard;

  @NonNull
  public final EditText etHouseholdName;

  /**
   * Declared as TextView rather than EditText, so bind accepts any TextView under
   * et_household_type, and callers see only TextView methods without a cast.
   */
  @NonNull
  public final TextView etHouseholdType;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final TextView relationship;

  @NonNull
  public final JmTopBar topToolbar;

  /**
   * An EditText despite its tv prefix, as is tvName, so the layout must place EditText views under
   * tv_code and tv_name.
   */
  @NonNull
  public final EditText tvCode;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView type;

  /**
   * Arguments are positional and many share a type, so the call in bind must list the views in
   * exactly this order or fields end up holding the wrong views.
   */
  private ActivityJsPwdHouseBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etHouseholdCard, @NonNull EditText etHouseholdName,
      @NonNull TextView etHouseholdType, @NonNull ImageView imageBack, @NonNull ImageView ivType,
      @NonNull RelativeLayout proRelLayout, @NonNull TextView relationship,
      @NonNull JmTopBar topToolbar, @NonNull EditText tvCode, @NonNull TextView tvCommit,
      @NonNull EditText tvName, @NonNull TextView tvRelationship, @NonNull TextView tvTip,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etHouseholdCard = etHouseholdCard;
    this.etHouseholdName = etHouseholdName;
    this.etHouseholdType = etHouseholdType;
    this.imageBack = imageBack;
    this.ivType = ivType;
    this.proRelLayout = proRelLayout;
    this.relationship = relationship;
    this.topToolbar = topToolbar;
    this.tvCode = tvCode;
    this.tvCommit = tvCommit;
    this.tvName = tvName;
    this.tvRelationship = tvRelationship;
    this.tvTip = tvTip;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the result is detached, and the inflater has no container to build the root's
   * layout params from, so the caller must attach the root itself.
   */
  @NonNull
  public static ActivityJsPwdHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsPwdHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout params, and
    // addView below runs only when asked.
    View root = inflater.inflate(R.layout.activity_js_pwd_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsPwdHouseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.et_account;
      // findViewById is generic, so a view under et_account that is not an EditText makes this
      // assignment throw ClassCastException, which skips the missing-ID message.
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_household_card;
      EditText etHouseholdCard = rootView.findViewById(id);
      if (etHouseholdCard == null) {
        break missingId;
      }

      id = R.id.et_household_name;
      EditText etHouseholdName = rootView.findViewById(id);
      if (etHouseholdName == null) {
        break missingId;
      }

      id = R.id.et_household_type;
      TextView etHouseholdType = rootView.findViewById(id);
      if (etHouseholdType == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      RelativeLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.relationship;
      TextView relationship = rootView.findViewById(id);
      if (relationship == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_code;
      EditText tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_name;
      EditText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      TextView tvRelationship = rootView.findViewById(id);
      if (tvRelationship == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a RelativeLayout, even
      // after every child was found.
      return new ActivityJsPwdHouseBinding((RelativeLayout) rootView, etAccount, etHouseholdCard,
          etHouseholdName, etHouseholdType, imageBack, ivType, proRelLayout, relationship,
          topToolbar, tvCode, tvCommit, tvName, tvRelationship, tvTip, type);
    }
    // Example: with both et_account and tv_tip absent, the break happens at et_account, the first
    // lookup, so only et_account is named; tv_tip is reported only once et_account exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
