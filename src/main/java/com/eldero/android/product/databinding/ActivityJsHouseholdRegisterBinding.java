/*
 * Binds the views of the activity_js_household_register layout to public final fields, thirty-six
 * child views plus the root, so callers use them without looking each one up. Either inflate
 * overload inflates that layout and passes the root to bind. bind resolves the children by id one
 * after another and throws on the first that is absent, so the private constructor only ever
 * receives a complete set. No field changes after construction, and getRoot returns the same
 * RelativeLayout that bind was given.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class ActivityJsHouseholdRegisterBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view handed to bind, cast to RelativeLayout, and getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCard;

  @NonNull
  public final EditText etHouseholdCard;

  @NonNull
  public final EditText etHouseholdName;

  /**
   * A TextView, though its neighbours with the same prefix are EditText; bind looks it up with the
   * same type, and a layout view of an unrelated type at that id fails the lookup's cast with
   * ClassCastException.
   */
  @NonNull
  public final TextView etHouseholdType;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordSure;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageBackType;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final TextView relationship;

  /**
   * Typed as the androidx NestedScrollView, so the layout must use that class or a subclass at
   * this id for the lookup's cast to succeed.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCertificates;

  @NonNull
  public final TextView tvChooseCertificates;

  @NonNull
  public final TextView tvHouseholdCard;

  @NonNull
  public final TextView tvHouseholdName;

  @NonNull
  public final TextView tvHouseholdType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordSure;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Typed only as View, so its lookup accepts whatever widget the layout places at R.id.view and
   * cannot fail on type.
   */
  @NonNull
  public final View view;

  private ActivityJsHouseholdRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etCard, @NonNull EditText etHouseholdCard,
      @NonNull EditText etHouseholdName, @NonNull TextView etHouseholdType, @NonNull EditText etName,
      @NonNull EditText etPassword, @NonNull EditText etPasswordSure, @NonNull EditText etPhone,
      @NonNull EditText etVerificationCode, @NonNull ImageView imageBack,
      @NonNull ImageView imageBackType, @NonNull ImageView ivBg, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llSelect, @NonNull RelativeLayout proRelLayout,
      @NonNull TextView relationship, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvAccount, @NonNull TextView tvBack, @NonNull TextView tvCard,
      @NonNull TextView tvCertificates, @NonNull TextView tvChooseCertificates,
      @NonNull TextView tvHouseholdCard, @NonNull TextView tvHouseholdName,
      @NonNull TextView tvHouseholdType, @NonNull TextView tvName, @NonNull TextView tvPassword,
      @NonNull TextView tvPasswordSure, @NonNull TextView tvPhone, @NonNull TextView tvRegister,
      @NonNull TextView tvRelationship, @NonNull TextView tvSelect, @NonNull TextView tvSendCode,
      @NonNull TextView tvVerificationCode, @NonNull View view) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etCard = etCard;
    this.etHouseholdCard = etHouseholdCard;
    this.etHouseholdName = etHouseholdName;
    this.etHouseholdType = etHouseholdType;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etPasswordSure = etPasswordSure;
    this.etPhone = etPhone;
    this.etVerificationCode = etVerificationCode;
    this.imageBack = imageBack;
    this.imageBackType = imageBackType;
    this.ivBg = ivBg;
    this.ivSelect = ivSelect;
    this.llSelect = llSelect;
    this.proRelLayout = proRelLayout;
    this.relationship = relationship;
    this.scrollView = scrollView;
    this.tvAccount = tvAccount;
    this.tvBack = tvBack;
    this.tvCard = tvCard;
    this.tvCertificates = tvCertificates;
    this.tvChooseCertificates = tvChooseCertificates;
    this.tvHouseholdCard = tvHouseholdCard;
    this.tvHouseholdName = tvHouseholdName;
    this.tvHouseholdType = tvHouseholdType;
    this.tvName = tvName;
    this.tvPassword = tvPassword;
    this.tvPasswordSure = tvPasswordSure;
    this.tvPhone = tvPhone;
    this.tvRegister = tvRegister;
    this.tvRelationship = tvRelationship;
    this.tvSelect = tvSelect;
    this.tvSendCode = tvSendCode;
    this.tvVerificationCode = tvVerificationCode;
    this.view = view;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsHouseholdRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and attach false, so the root is
    // inflated detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsHouseholdRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view; with true,
    // LayoutInflater would return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_js_household_register, parent, false);
    // Passing true with a null parent reaches parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing a view throws while root is already added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityJsHouseholdRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // The sequence follows the field names alphabetically; if, say, et_account through et_name are
    // present but et_password is absent, the block is left with id equal to R.id.et_password and
    // no later view is checked.
    missingId: {
      id = R.id.et_account;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_card;
      EditText etCard = rootView.findViewById(id);
      if (etCard == null) {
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

      // The et_ lookups expect EditText; a plain TextView at any of these ids fails the cast,
      // unlike the reverse case for the tv_ ids.
      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_sure;
      EditText etPasswordSure = rootView.findViewById(id);
      if (etPasswordSure == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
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

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = rootView.findViewById(id);
      if (llSelect == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // From here on the tv_ lookups are all TextView; a layout that puts an EditText at any of
      // these ids still binds, since EditText is a TextView subclass.
      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_certificates;
      TextView tvCertificates = rootView.findViewById(id);
      if (tvCertificates == null) {
        break missingId;
      }

      id = R.id.tv_choose_certificates;
      TextView tvChooseCertificates = rootView.findViewById(id);
      if (tvChooseCertificates == null) {
        break missingId;
      }

      id = R.id.tv_household_card;
      TextView tvHouseholdCard = rootView.findViewById(id);
      if (tvHouseholdCard == null) {
        break missingId;
      }

      id = R.id.tv_household_name;
      TextView tvHouseholdName = rootView.findViewById(id);
      if (tvHouseholdName == null) {
        break missingId;
      }

      id = R.id.tv_household_type;
      TextView tvHouseholdType = rootView.findViewById(id);
      if (tvHouseholdType == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = rootView.findViewById(id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_sure;
      TextView tvPasswordSure = rootView.findViewById(id);
      if (tvPasswordSure == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_relationship;
      TextView tvRelationship = rootView.findViewById(id);
      if (tvRelationship == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = rootView.findViewById(id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_verification_code;
      TextView tvVerificationCode = rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; a layout whose top view is another type passes
      // every lookup above and then throws ClassCastException here.
      return new ActivityJsHouseholdRegisterBinding((RelativeLayout) rootView, etAccount, etCard,
          etHouseholdCard, etHouseholdName, etHouseholdType, etName, etPassword, etPasswordSure,
          etPhone, etVerificationCode, imageBack, imageBackType, ivBg, ivSelect, llSelect,
          proRelLayout, relationship, scrollView, tvAccount, tvBack, tvCard, tvCertificates,
          tvChooseCertificates, tvHouseholdCard, tvHouseholdName, tvHouseholdType, tvName,
          tvPassword, tvPasswordSure, tvPhone, tvRegister, tvRelationship, tvSelect, tvSendCode,
          tvVerificationCode, view);
    }
    // Reached only through a break, so id names the first absent view; getResourceName yields its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind from ever returning a binding with a null field, so callers get no
    // partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
