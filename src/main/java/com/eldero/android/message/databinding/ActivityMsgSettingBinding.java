/*
 * A binding that keeps only the inflated root LinearLayout, so getRoot hands the activity the same
 * instance on every call.
 */
package com.eldero.android.message.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.message.R;

/**
 * View binding for the activity_msg_setting layout (the activity looks its views up itself).
 */
public final class ActivityMsgSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityMsgSettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root's layout params are not resolved against any
    // container; the cast requires the layout's root element to be a LinearLayout.
    return new ActivityMsgSettingBinding((LinearLayout) inflater.inflate(R.layout.activity_msg_setting, null, false));
  }
}
