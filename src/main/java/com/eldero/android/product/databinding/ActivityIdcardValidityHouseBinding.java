/*
 * Turns the activity_idcard_validity_house layout into an object holding 15 of its views, so
 * callers skip repeated lookups. Both inflate overloads build the tree and pass its root to bind.
 * bind finds every view by id in one fixed sequence and builds the instance only when all are
 * present. Otherwise it throws, naming the first absent id. getRoot returns the top
 * RelativeLayout, and the fields never change once set.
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

public final class ActivityIdcardValidityHouseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etHouseholdCard;

  @NonNull
  public final EditText etHouseholdName;

  /**
   * A TextView, while the other et_household fields are EditTexts, so text entry methods need a
   * cast.
   */
  @NonNull
  public final TextView etHouseholdType;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageBackType;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final TextView relationship;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final EditText tvCode;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvToLink;

  @NonNull
  public final TextView type;

  /**
   * Parameters are positional and several share a type; two TextView arguments swapped here and in
   * bind would still compile. Keep both lists in the same order.
   */
  private ActivityIdcardValidityHouseBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etHouseholdCard,
      @NonNull EditText etHouseholdName, @NonNull TextView etHouseholdType,
      @NonNull ImageView imageBack, @NonNull ImageView imageBackType,
      @NonNull RelativeLayout proRelLayout, @NonNull TextView relationship,
      @NonNull JmTopBar topToolbar, @NonNull EditText tvCode, @NonNull TextView tvCommit,
      @NonNull EditText tvName, @NonNull TextView tvRelationship, @NonNull TextView tvToLink,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etHouseholdCard = etHouseholdCard;
    this.etHouseholdName = etHouseholdName;
    this.etHouseholdType = etHouseholdType;
    this.imageBack = imageBack;
    this.imageBackType = imageBackType;
    this.proRelLayout = proRelLayout;
    this.relationship = relationship;
    this.topToolbar = topToolbar;
    this.tvCode = tvCode;
    this.tvCommit = tvCommit;
    this.tvName = tvName;
    this.tvRelationship = tvRelationship;
    this.tvToLink = tvToLink;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdcardValidityHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdcardValidityHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the manual addView below is what attaches,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_idcard_validity_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdcardValidityHouseBinding bind(@NonNull View rootView) {
    int id;
    // Several ids here, such as top_toolbar, tv_code and tv_name, also appear in the
    // activity_idcard_validity binding. So bind tells the trees apart only by ids unique to this
    // one. Given that other layout's tree, it stops at et_account, the first check, and throws
    // naming it.
    missingId: {
      // Checks run in alphabetical order of id name, and each stores its id before the lookup so
      // the message names the exact view missing.
      id = R.id.et_account;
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

      id = R.id.image_back_type;
      ImageView imageBackType = rootView.findViewById(id);
      if (imageBackType == null) {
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

      id = R.id.tv_to_link;
      TextView tvToLink = rootView.findViewById(id);
      if (tvToLink == null) {
        break missingId;
      }

      // type is the final check, so reaching the constructor proves all 15 views were found.
      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the top view to be a RelativeLayout.
      return new ActivityIdcardValidityHouseBinding((RelativeLayout) rootView, etAccount,
          etHouseholdCard, etHouseholdName, etHouseholdType, imageBack, imageBackType, proRelLayout,
          relationship, topToolbar, tvCode, tvCommit, tvName, tvRelationship, tvToLink, type);
    }
    // The full resource name is resolved only when a lookup fails, so a successful bind never
    // builds it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
