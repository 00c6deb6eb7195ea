/*
 * Wraps the user info layout, a LinearLayout root, in final references to eighteen children: an
 * ImageView, five LinearLayout rows, a RelativeLayout, a JmTopBar and ten TextViews. Both inflate
 * overloads inflate activity_user_info and pass its root to bind. bind resolves every child by ID
 * in alphabetical order and stops at the first absent one with a NullPointerException naming that
 * ID. Only a fully resolved hierarchy reaches the private constructor, so no field of a returned
 * binding is null.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityUserInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imageBackUnbundling;

  public final LinearLayout llCity;

  public final LinearLayout llEmail;

  public final LinearLayout llName;

  public final LinearLayout llPhone;

  public final LinearLayout llPostcode;

  public final RelativeLayout rlUnbundling;

  /**
   * Bound to R.id.topbar, an ID distinct from the top_toolbar used by the other bindings here.
   */
  public final JmTopBar topbar;

  public final TextView tvCard;

  public final TextView tvCity;

  public final TextView tvEmail;

  public final TextView tvLoginName;

  public final TextView tvLoginPwd;

  public final TextView tvName;

  public final TextView tvNameLevel;

  public final TextView tvPhone;

  public final TextView tvPostcode;

  public final TextView tvUnbundling;

  /**
   * Parameters run in the same alphabetical order bind uses. Adding a view means inserting it at
   * the matching place in the signature, in the assignments and in the call in bind.
   */
  private ActivityUserInfoBinding(LinearLayout rootView,
      ImageView imageBackUnbundling, LinearLayout llCity,
      LinearLayout llEmail, LinearLayout llName, LinearLayout llPhone,
      LinearLayout llPostcode, RelativeLayout rlUnbundling,
      JmTopBar topbar, TextView tvCard, TextView tvCity,
      TextView tvEmail, TextView tvLoginName, TextView tvLoginPwd,
      TextView tvName, TextView tvNameLevel, TextView tvPhone,
      TextView tvPostcode, TextView tvUnbundling) {
    this.rootView = rootView;
    this.imageBackUnbundling = imageBackUnbundling;
    this.llCity = llCity;
    this.llEmail = llEmail;
    this.llName = llName;
    this.llPhone = llPhone;
    this.llPostcode = llPostcode;
    this.rlUnbundling = rlUnbundling;
    this.topbar = topbar;
    this.tvCard = tvCard;
    this.tvCity = tvCity;
    this.tvEmail = tvEmail;
    this.tvLoginName = tvLoginName;
    this.tvLoginPwd = tvLoginPwd;
    this.tvName = tvName;
    this.tvNameLevel = tvNameLevel;
    this.tvPhone = tvPhone;
    this.tvPostcode = tvPostcode;
    this.tvUnbundling = tvUnbundling;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityUserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUserInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root. addView runs only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityUserInfoBinding bind(View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Trace: if tv_phone were absent, fifteen lookups succeed and id becomes R.id.tv_phone.
    // findViewById then returns null and the break skips the return, so the message names
    // package:id/tv_phone.
    missingId: {
      id = R.id.image_back_unbundling;
      ImageView imageBackUnbundling = rootView.findViewById(id);
      if (imageBackUnbundling == null) {
        break missingId;
      }

      id = R.id.ll_city;
      LinearLayout llCity = rootView.findViewById(id);
      if (llCity == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      // ll_phone and tv_phone are separate views; a layout holding only one of them still fails
      // bind.
      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_postcode;
      LinearLayout llPostcode = rootView.findViewById(id);
      if (llPostcode == null) {
        break missingId;
      }

      id = R.id.rl_unbundling;
      RelativeLayout rlUnbundling = rootView.findViewById(id);
      if (rlUnbundling == null) {
        break missingId;
      }

      id = R.id.topbar;
      JmTopBar topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_login_name;
      TextView tvLoginName = rootView.findViewById(id);
      if (tvLoginName == null) {
        break missingId;
      }

      // Each lookup's generic return is cast to the declared type. A tv_login_pwd view that is not
      // a TextView raises ClassCastException rather than the missing-view error.
      id = R.id.tv_login_pwd;
      TextView tvLoginPwd = rootView.findViewById(id);
      if (tvLoginPwd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_level;
      TextView tvNameLevel = rootView.findViewById(id);
      if (tvNameLevel == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_postcode;
      TextView tvPostcode = rootView.findViewById(id);
      if (tvPostcode == null) {
        break missingId;
      }

      // tv_unbundling is the last ID checked; control reaches the return below only when it is
      // found.
      id = R.id.tv_unbundling;
      TextView tvUnbundling = rootView.findViewById(id);
      if (tvUnbundling == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityUserInfoBinding((LinearLayout) rootView, imageBackUnbundling, llCity,
          llEmail, llName, llPhone, llPostcode, rlUnbundling, topbar, tvCard, tvCity, tvEmail,
          tvLoginName, tvLoginPwd, tvName, tvNameLevel, tvPhone, tvPostcode, tvUnbundling);
    }
    // id still holds whichever lookup failed, and getResourceName turns it into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
