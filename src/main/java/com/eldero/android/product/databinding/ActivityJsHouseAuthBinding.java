/*
 * Binds the views of the activity_js_house_auth layout to public final fields, so callers read
 * them directly instead of looking each one up. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind resolves every required child by id in a fixed
 * sequence and throws on the first one that is absent. The constructor is private and reached only
 * from bind, so every instance holds a full set of non-null views.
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

public final class ActivityJsHouseAuthBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it is the very view passed to bind, cast to
   * RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etHouseholdCard;

  @NonNull
  public final EditText etHouseholdName;

  /**
   * Held as a TextView, unlike the EditText fields around it, because bind looks it up with that
   * type; if the layout puts an unrelated widget at that id, the implicit cast in the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final TextView etHouseholdType;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView ivHouseType;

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
  public final TextView type;

  private ActivityJsHouseAuthBinding(@NonNull RelativeLayout rootView, @NonNull EditText etAccount,
      @NonNull EditText etHouseholdCard, @NonNull EditText etHouseholdName,
      @NonNull TextView etHouseholdType, @NonNull ImageView imageBack,
      @NonNull ImageView ivHouseType, @NonNull RelativeLayout proRelLayout,
      @NonNull TextView relationship, @NonNull JmTopBar topToolbar, @NonNull EditText tvCode,
      @NonNull TextView tvCommit, @NonNull EditText tvName, @NonNull TextView tvRelationship,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etHouseholdCard = etHouseholdCard;
    this.etHouseholdName = etHouseholdName;
    this.etHouseholdType = etHouseholdType;
    this.imageBack = imageBack;
    this.ivHouseType = ivHouseType;
    this.proRelLayout = proRelLayout;
    this.relationship = relationship;
    this.topToolbar = topToolbar;
    this.tvCode = tvCode;
    this.tvCommit = tvCommit;
    this.tvName = tvName;
    this.tvRelationship = tvRelationship;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsHouseAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is left detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsHouseAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the parent only supplies layout params; attaching
    // separately below keeps root as the inflated view, whereas inflating with attach would return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_js_house_auth, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsHouseAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Lookups run in alphabetical order of the field names; if et_account is found but
    // et_household_card is not, id is left at R.id.et_household_card and only that id is reported,
    // even if later views are absent too.
    missingId: {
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

      id = R.id.iv_house_type;
      ImageView ivHouseType = rootView.findViewById(id);
      if (ivHouseType == null) {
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

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityJsHouseAuthBinding((RelativeLayout) rootView, etAccount, etHouseholdCard,
          etHouseholdName, etHouseholdType, imageBack, ivHouseType, proRelLayout, relationship,
          topToolbar, tvCode, tvCommit, tvName, tvRelationship, type);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
