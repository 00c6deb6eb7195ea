/*
 * Binds the auth-record-info layout, whose RelativeLayout root holds a background RelativeLayout,
 * a top bar and seven text views. inflate loads R.layout.activity_auth_record_info and passes the
 * root to bind. bind resolves the nine ids in a fixed order, from rl_bg through tv_record_time.
 * Only a complete set produces a binding; the first id not found is named in a
 * NullPointerException, so no field is null once an instance exists.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityAuthRecordInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvAuthRecord;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvCardid;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRecordName;

  @NonNull
  public final TextView tvRecordTime;

  private ActivityAuthRecordInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull JmTopBar topToolbar, @NonNull TextView tvAuthRecord,
      @NonNull TextView tvCardType, @NonNull TextView tvCardid, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvRecordName, @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.topToolbar = topToolbar;
    this.tvAuthRecord = tvAuthRecord;
    this.tvCardType = tvCardType;
    this.tvCardid = tvCardid;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRecordName = tvRecordName;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthRecordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthRecordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_auth_record_info, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthRecordInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // rl_bg is checked first, so it is the reported id whenever it is absent, whatever else is
      // also missing.
      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_auth_record;
      TextView tvAuthRecord = rootView.findViewById(id);
      if (tvAuthRecord == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      TextView tvCardType = rootView.findViewById(id);
      if (tvCardType == null) {
        break missingId;
      }

      // This id is separate from tv_card_type above, and each must exist on its own.
      id = R.id.tv_cardid;
      TextView tvCardid = rootView.findViewById(id);
      if (tvCardid == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_record_name;
      TextView tvRecordName = rootView.findViewById(id);
      if (tvRecordName == null) {
        break missingId;
      }

      // This is the last check: if every earlier view exists and only tv_record_time is absent,
      // the message names tv_record_time.
      id = R.id.tv_record_time;
      TextView tvRecordTime = rootView.findViewById(id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // Reached only with all nine views found; the cast requires a RelativeLayout root.
      return new ActivityAuthRecordInfoBinding((RelativeLayout) rootView, rlBg, topToolbar,
          tvAuthRecord, tvCardType, tvCardid, tvName, tvPhone, tvRecordName, tvRecordTime);
    }
    // id holds the id assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
