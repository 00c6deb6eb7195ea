/*
 * Gives typed access to the views of R.layout.activity_real_name_authentication, so callers can
 * reach each widget without doing their own lookups. An instance comes either from inflate, which
 * builds the layout and then calls bind, or from calling bind directly on a root that is already
 * inflated. bind resolves all eighteen child views by id and stops at the first one that is
 * absent. It constructs the binding only when every lookup succeeded, so every public field of a
 * returned instance is non-null. Instances keep no other state, and getRoot returns the same view
 * that was given to bind.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityRealNameAuthenticationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView etEndTime;

  @NonNull
  public final TextView etStartTime;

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

  @NonNull
  public final EditText tvCode;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final EditText tvPhone;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private, so the only way to get an instance is bind, which has already checked each argument
   * against null.
   */
  private ActivityRealNameAuthenticationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView etEndTime, @NonNull TextView etStartTime,
      @NonNull RelativeLayout proRelLayout, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbTimeFour, @NonNull RadioButton rbTimeOne,
      @NonNull RadioButton rbTimeThree, @NonNull RadioButton rbTimeTwo,
      @NonNull RelativeLayout rlEndTime, @NonNull RelativeLayout rlStartTime,
      @NonNull RelativeLayout rlTimeChoose, @NonNull JmTopBar topToolbar, @NonNull EditText tvCode,
      @NonNull TextView tvCommit, @NonNull TextView tvEndTime, @NonNull EditText tvName,
      @NonNull EditText tvPhone, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.etEndTime = etEndTime;
    this.etStartTime = etStartTime;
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
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated layout itself, never a parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the view detached and without parent-supplied layout
    // parameters; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // call returns the layout root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_real_name_authentication, parent, false);
    // Adding the view by hand keeps the layout root as the binding's root; with attachToParent
    // true, parent must be non-null or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and that order decides which id is reported when several are
   * absent: if both tv_code and tv_name are missing, tv_code is checked first and is the one
   * named.
   */
  @NonNull
  public static ActivityRealNameAuthenticationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed, so the
    // error path needs no per-view branch.
    missingId: {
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

      id = R.id.tv_name;
      EditText tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      EditText tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; if rootView is not a
      // RelativeLayout, the cast throws ClassCastException instead.
      return new ActivityRealNameAuthenticationBinding((RelativeLayout) rootView, etEndTime,
          etStartTime, proRelLayout, radioGroup, rbTimeFour, rbTimeOne, rbTimeThree, rbTimeTwo,
          rlEndTime, rlStartTime, rlTimeChoose, topToolbar, tvCode, tvCommit, tvEndTime, tvName,
          tvPhone, tvStartTime);
    }
    // getResourceName gives a name of the form package:id/entry, for example one ending in
    // id/tv_phone when tv_phone is absent, so the message names the layout id instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partly filled binding, makes a layout that lacks any
    // of these ids fail at bind time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
