/*
 * Turns the activity_idcard_validity layout into an object holding 22 of its views, so callers
 * skip repeated lookups. Both inflate overloads build the tree and pass its root to bind. bind
 * finds every view by id in one fixed sequence and builds the instance only if all are present. If
 * one is absent, it throws and names that view's resource. getRoot returns the top RelativeLayout
 * for the caller to show. Fields are final, and only bind sets them.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityIdcardValidityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, not EditText, so only TextView methods are reachable without a cast.
   */
  @NonNull
  public final TextView etEndTime;

  @NonNull
  public final TextView etStartTime;

  @NonNull
  public final ImageView imageBackEnd;

  @NonNull
  public final ImageView imageBackStart;

  @NonNull
  public final RelativeLayout proRelLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbTimeFour;

  @NonNull
  public final RadioButton rbTimeOne;

  @NonNull
  public final RadioButton rbTimeThree;

  @NonNull
  public final RadioButton rbTimeTwo;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final RelativeLayout rlTimeChoose;

  @NonNull
  public final JmTopBar topToolbar;

  /**
   * Declared as EditText despite its tv prefix, so it offers the EditText methods.
   */
  @NonNull
  public final EditText tvCode;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLogout;

  /**
   * Also an EditText, like tvCode; the other tv fields are plain TextViews.
   */
  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvRegisterTips;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvToLink;

  /**
   * The arguments are positional and many share a type, so swapping two TextView or RelativeLayout
   * arguments still compiles but wires the wrong view to a field. Keep this order matched with the
   * call in bind.
   */
  private ActivityIdcardValidityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView etEndTime, @NonNull TextView etStartTime,
      @NonNull ImageView imageBackEnd, @NonNull ImageView imageBackStart,
      @NonNull RelativeLayout proRelLayout, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbTimeFour, @NonNull RadioButton rbTimeOne,
      @NonNull RadioButton rbTimeThree, @NonNull RadioButton rbTimeTwo,
      @NonNull RelativeLayout rlEndTime, @NonNull RelativeLayout rlStartTime,
      @NonNull RelativeLayout rlTimeChoose, @NonNull JmTopBar topToolbar, @NonNull EditText tvCode,
      @NonNull TextView tvCommit, @NonNull TextView tvEndTime, @NonNull TextView tvLogout,
      @NonNull EditText tvName, @NonNull TextView tvRegisterTips, @NonNull TextView tvStartTime,
      @NonNull TextView tvToLink) {
    this.rootView = rootView;
    this.etEndTime = etEndTime;
    this.etStartTime = etStartTime;
    this.imageBackEnd = imageBackEnd;
    this.imageBackStart = imageBackStart;
    this.proRelLayout = proRelLayout;
    this.radioGroup = radioGroup;
    this.rbTimeFour = rbTimeFour;
    this.rbTimeOne = rbTimeOne;
    this.rbTimeThree = rbTimeThree;
    this.rbTimeTwo = rbTimeTwo;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.rlTimeChoose = rlTimeChoose;
    this.topToolbar = topToolbar;
    this.tvCode = tvCode;
    this.tvCommit = tvCommit;
    this.tvEndTime = tvEndTime;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvRegisterTips = tvRegisterTips;
    this.tvStartTime = tvStartTime;
    this.tvToLink = tvToLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdcardValidityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdcardValidityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_idcard_validity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdcardValidityBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in alphabetical order of id name, not layout order. So rb_time_four is checked
    // before rb_time_one. If both are missing, id holds R.id.rb_time_four at the break, and the
    // message names that one.
    missingId: {
      // id is set before each lookup, so at any break it holds the view that was just not found.
      id = R.id.et_end_time;
      TextView etEndTime = rootView.findViewById(id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.et_start_time;
      TextView etStartTime = rootView.findViewById(id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.image_back_end;
      ImageView imageBackEnd = rootView.findViewById(id);
      if (imageBackEnd == null) {
        break missingId;
      }

      id = R.id.image_back_start;
      ImageView imageBackStart = rootView.findViewById(id);
      if (imageBackStart == null) {
        break missingId;
      }

      id = R.id.proRelLayout;
      RelativeLayout proRelLayout = rootView.findViewById(id);
      if (proRelLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_time_four;
      RadioButton rbTimeFour = rootView.findViewById(id);
      if (rbTimeFour == null) {
        break missingId;
      }

      id = R.id.rb_time_one;
      RadioButton rbTimeOne = rootView.findViewById(id);
      if (rbTimeOne == null) {
        break missingId;
      }

      id = R.id.rb_time_three;
      RadioButton rbTimeThree = rootView.findViewById(id);
      if (rbTimeThree == null) {
        break missingId;
      }

      id = R.id.rb_time_two;
      RadioButton rbTimeTwo = rootView.findViewById(id);
      if (rbTimeTwo == null) {
        break missingId;
      }

      id = R.id.rl_end_time;
      RelativeLayout rlEndTime = rootView.findViewById(id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rl_start_time;
      RelativeLayout rlStartTime = rootView.findViewById(id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.rl_time_choose;
      RelativeLayout rlTimeChoose = rootView.findViewById(id);
      if (rlTimeChoose == null) {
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

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      EditText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_register_tips;
      TextView tvRegisterTips = rootView.findViewById(id);
      if (tvRegisterTips == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_to_link;
      TextView tvToLink = rootView.findViewById(id);
      if (tvToLink == null) {
        break missingId;
      }

      // The call passes 22 views after the root, in the constructor's parameter order. A top view
      // that is not a RelativeLayout fails this cast.
      return new ActivityIdcardValidityBinding((RelativeLayout) rootView, etEndTime, etStartTime,
          imageBackEnd, imageBackStart, proRelLayout, radioGroup, rbTimeFour, rbTimeOne, rbTimeThree,
          rbTimeTwo, rlEndTime, rlStartTime, rlTimeChoose, topToolbar, tvCode, tvCommit, tvEndTime,
          tvLogout, tvName, tvRegisterTips, tvStartTime, tvToLink);
    }
    // The message is built only on failure, so a successful bind never resolves resource names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
