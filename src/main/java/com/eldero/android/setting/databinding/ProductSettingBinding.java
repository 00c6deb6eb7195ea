/*
 * Wraps an inflated product_setting layout whose root is a LinearLayout and exposes its views as
 * public fields looked up once by id in the constructor. inflate is the only way to build one. It
 * inflates without a parent, so the caller must attach getRoot to a container itself.
 */
package com.eldero.android.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.R;
import com.eldero.android.widget.JmTopBar;

/**
 * View binding for the product_setting layout.
 */
public final class ProductSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final JmTopBar topToolbar;
  @NonNull
  public final View fontsizeL1, pushLl, clearCacheL1, checkUpdateLl, feedbackL1, shareappL1, ahoutusL1, logoutLine;
  @NonNull
  public final TextView zhong, cacheSizeTv, checkVersionTv, checkUpdateNew, updateVersion;
  @NonNull
  public final ImageView pushChooseimg;

  /**
   * findViewById returns null for any id absent from the layout, so each field is only as present
   * as its id in product_setting.
   */
  private ProductSettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    topToolbar = rootView.findViewById(R.id.top_toolbar);
    fontsizeL1 = rootView.findViewById(R.id.fontsize_l1);
    pushLl = rootView.findViewById(R.id.push_ll);
    clearCacheL1 = rootView.findViewById(R.id.clear_cache_l1);
    checkUpdateLl = rootView.findViewById(R.id.check_update_ll);
    feedbackL1 = rootView.findViewById(R.id.feedback_l1);
    shareappL1 = rootView.findViewById(R.id.shareapp_l1);
    ahoutusL1 = rootView.findViewById(R.id.ahoutus_l1);
    logoutLine = rootView.findViewById(R.id.logout_line);
    zhong = rootView.findViewById(R.id.zhong);
    cacheSizeTv = rootView.findViewById(R.id.cache_size_tv);
    checkVersionTv = rootView.findViewById(R.id.check_version_tv);
    checkUpdateNew = rootView.findViewById(R.id.check_update_new);
    updateVersion = rootView.findViewById(R.id.update_version);
    pushChooseimg = rootView.findViewById(R.id.push_chooseimg);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast requires the layout root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ProductSettingBinding((LinearLayout) inflater.inflate(R.layout.product_setting, null, false));
  }
}
