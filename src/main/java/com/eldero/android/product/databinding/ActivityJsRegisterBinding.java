/*
 * Gives typed access to the views of the activity_js_register layout: a RelativeLayout root with
 * 48 views below it that are looked up by ID. Inflation goes through either inflate overload into
 * bind, and bind can also be called on a view tree built elsewhere. Lookups run in one fixed
 * order. The first ID not found ends the search with a NullPointerException that names it, so an
 * object exists only after every lookup has succeeded. The object holds no other state: every
 * field is final and set once.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

/**
 * Each public field is a reference captured when bind runs. A view swapped into the tree later is
 * not reflected here, and the binding keeps the captured views reachable for as long as it lives.
 */
public final class ActivityJsRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etCard;

  /**
   * Declared as TextView even though its name starts like the EditText fields; etStartTime is the
   * same, so only TextView methods are available on either without a cast.
   */
  @NonNull
  public final TextView etEndTime;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordSure;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView etStartTime;

  @NonNull
  public final EditText etVerificationCode;

  /**
   * imageBack and ivBack come from separate IDs, image_back and iv_back, and bind requires both to
   * exist.
   */
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivChooseCountry;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RelativeLayout proRelLayout;

  /**
   * Held separately from the five rbTime buttons. bind searches the whole tree from rootView for
   * each button, so nothing here checks that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbTimeFive;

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
  public final RelativeLayout rlIcon;

  @NonNull
  public final RelativeLayout rlNationality;

  @NonNull
  public final RelativeLayout rlPlace;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final RelativeLayout rlTimeChoose;

  /**
   * The layout must use an androidx NestedScrollView, or a subclass, under this ID; a framework
   * ScrollView would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCertificates;

  @NonNull
  public final TextView tvChooseCertificates;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordSure;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRegisterTips;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Typed as plain View, so any class under R.id.view is accepted, and this lookup can fail only
   * when the view is absent.
   */
  @NonNull
  public final View view;

  /**
   * Private and called only from bind. Many parameters share a type, so swapping two TextView
   * arguments in that call still compiles but leaves each field holding the other view; the call
   * must follow this exact order.
   */
  private ActivityJsRegisterBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCard,
      @NonNull TextView etEndTime, @NonNull EditText etName, @NonNull EditText etPassword,
      @NonNull EditText etPasswordSure, @NonNull EditText etPhone, @NonNull TextView etStartTime,
      @NonNull EditText etVerificationCode, @NonNull ImageView imageBack,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull ImageView ivChooseCountry,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSelect, @NonNull LinearLayout llSelect,
      @NonNull RelativeLayout proRelLayout, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbTimeFive, @NonNull RadioButton rbTimeFour,
      @NonNull RadioButton rbTimeOne, @NonNull RadioButton rbTimeThree,
      @NonNull RadioButton rbTimeTwo, @NonNull RelativeLayout rlEndTime,
      @NonNull RelativeLayout rlIcon, @NonNull RelativeLayout rlNationality,
      @NonNull RelativeLayout rlPlace, @NonNull RelativeLayout rlStartTime,
      @NonNull RelativeLayout rlTimeChoose, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBack, @NonNull TextView tvCard, @NonNull TextView tvCertificates,
      @NonNull TextView tvChooseCertificates, @NonNull TextView tvCountry,
      @NonNull TextView tvEndTime, @NonNull TextView tvName, @NonNull TextView tvNationality,
      @NonNull TextView tvPassword, @NonNull TextView tvPasswordSure, @NonNull TextView tvPhone,
      @NonNull TextView tvPlace, @NonNull TextView tvRegister, @NonNull TextView tvRegisterTips,
      @NonNull TextView tvSelect, @NonNull TextView tvSendCode, @NonNull TextView tvStartTime,
      @NonNull TextView tvVerificationCode, @NonNull View view) {
    this.rootView = rootView;
    this.etCard = etCard;
    this.etEndTime = etEndTime;
    this.etName = etName;
    this.etPassword = etPassword;
    this.etPasswordSure = etPasswordSure;
    this.etPhone = etPhone;
    this.etStartTime = etStartTime;
    this.etVerificationCode = etVerificationCode;
    this.imageBack = imageBack;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivChooseCountry = ivChooseCountry;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.llSelect = llSelect;
    this.proRelLayout = proRelLayout;
    this.radioGroup = radioGroup;
    this.rbTimeFive = rbTimeFive;
    this.rbTimeFour = rbTimeFour;
    this.rbTimeOne = rbTimeOne;
    this.rbTimeThree = rbTimeThree;
    this.rbTimeTwo = rbTimeTwo;
    this.rlEndTime = rlEndTime;
    this.rlIcon = rlIcon;
    this.rlNationality = rlNationality;
    this.rlPlace = rlPlace;
    this.rlStartTime = rlStartTime;
    this.rlTimeChoose = rlTimeChoose;
    this.scrollView = scrollView;
    this.tvBack = tvBack;
    this.tvCard = tvCard;
    this.tvCertificates = tvCertificates;
    this.tvChooseCertificates = tvChooseCertificates;
    this.tvCountry = tvCountry;
    this.tvEndTime = tvEndTime;
    this.tvName = tvName;
    this.tvNationality = tvNationality;
    this.tvPassword = tvPassword;
    this.tvPasswordSure = tvPasswordSure;
    this.tvPhone = tvPhone;
    this.tvPlace = tvPlace;
    this.tvRegister = tvRegister;
    this.tvRegisterTips = tvRegisterTips;
    this.tvSelect = tvSelect;
    this.tvSendCode = tvSendCode;
    this.tvStartTime = tvStartTime;
    this.tvVerificationCode = tvVerificationCode;
    this.view = view;
  }

  /**
   * Returns the same RelativeLayout that bind received and cast, so callers can use RelativeLayout
   * methods without casting again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the result is detached, and the inflater has no container to build the root's
   * layout params from, so the caller attaches it, for example by passing getRoot to
   * setContentView.
   */
  @NonNull
  public static ActivityJsRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout params. A true
    // attachToParent with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.activity_js_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller after the inflation work has already been done,
    // so a layout missing a required ID fails only at this point.
    return bind(root);
  }

  /**
   * Each lookup is a separate findViewById walk that checks rootView itself and then its
   * descendants in order, so bind costs 48 tree searches; call it once per tree and keep the
   * result.
   */
  @NonNull
  public static ActivityJsRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block ends in a return, so control reaches the code after it only through a
    // break, with id holding the ID that was not found.
    missingId: {
      // findViewById is generic, so a view under et_card that is not an EditText makes this
      // assignment throw ClassCastException, which skips the missing-ID message below.
      id = R.id.et_card;
      EditText etCard = rootView.findViewById(id);
      if (etCard == null) {
        break missingId;
      }

      // et_end_time only has to hold some TextView; an EditText also passes, since EditText
      // extends TextView.
      id = R.id.et_end_time;
      TextView etEndTime = rootView.findViewById(id);
      if (etEndTime == null) {
        break missingId;
      }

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

      id = R.id.et_start_time;
      TextView etStartTime = rootView.findViewById(id);
      if (etStartTime == null) {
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

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_choose_country;
      ImageView ivChooseCountry = rootView.findViewById(id);
      if (ivChooseCountry == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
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

      // If an ID occurs twice in the tree, for example through an included layout, the first match
      // in traversal order is bound and the other copy is never seen here.
      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // The five radio buttons are looked up as five, four, one, three, two. That order only
      // decides which one is reported when several are absent.
      id = R.id.rb_time_five;
      RadioButton rbTimeFive = rootView.findViewById(id);
      if (rbTimeFive == null) {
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

      id = R.id.rl_icon;
      RelativeLayout rlIcon = rootView.findViewById(id);
      if (rlIcon == null) {
        break missingId;
      }

      id = R.id.rl_nationality;
      RelativeLayout rlNationality = rootView.findViewById(id);
      if (rlNationality == null) {
        break missingId;
      }

      id = R.id.rl_place;
      RelativeLayout rlPlace = rootView.findViewById(id);
      if (rlPlace == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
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

      id = R.id.tv_country;
      TextView tvCountry = rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      // tv_end_time is a separate ID from et_end_time, so the layout must contain both; renaming
      // either one breaks bind at that ID's own step.
      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nationality;
      TextView tvNationality = rootView.findViewById(id);
      if (tvNationality == null) {
        break missingId;
      }

      id = R.id.tv_password;
      // tv_password and et_password share only a name stem. bind matches exact IDs, so each needs
      // its own view, and only et_password must be an EditText.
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

      id = R.id.tv_place;
      TextView tvPlace = rootView.findViewById(id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_register_tips;
      TextView tvRegisterTips = rootView.findViewById(id);
      if (tvRegisterTips == null) {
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

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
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

      // The lookups above never check the root's class, so a root that is not a RelativeLayout
      // throws ClassCastException here even after all 48 children were found.
      return new ActivityJsRegisterBinding((RelativeLayout) rootView, etCard, etEndTime, etName,
          etPassword, etPasswordSure, etPhone, etStartTime, etVerificationCode, imageBack, ivBack,
          ivBg, ivChooseCountry, ivIcon, ivSelect, llSelect, proRelLayout, radioGroup, rbTimeFive,
          rbTimeFour, rbTimeOne, rbTimeThree, rbTimeTwo, rlEndTime, rlIcon, rlNationality, rlPlace,
          rlStartTime, rlTimeChoose, scrollView, tvBack, tvCard, tvCertificates,
          tvChooseCertificates, tvCountry, tvEndTime, tvName, tvNationality, tvPassword,
          tvPasswordSure, tvPhone, tvPlace, tvRegister, tvRegisterTips, tvSelect, tvSendCode,
          tvStartTime, tvVerificationCode, view);
    }
    // Example: with et_phone and tv_register both absent, the search breaks at et_phone, the sixth
    // lookup, so the message names package:id/et_phone. tv_register is reported only after
    // et_phone exists. getResourceName gives the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
