/*
 * Binds the fragment_main layout, whose RelativeLayout root holds a LinearLayout, a TabLayout, a
 * FrameLayout, another RelativeLayout, a JmStatusView and a VersionUpdateView. bind looks up those
 * six children by ID and takes rlFragment from the root itself. The holder therefore keeps eight
 * references, and two of them are the same object. Any missing looked-up ID stops binding with a
 * NullPointerException.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.VersionUpdateView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homeBottomLl;

  @NonNull
  public final TabLayout homeTablayout;

  @NonNull
  public final FrameLayout productHomeFl;

  @NonNull
  public final RelativeLayout rlApproval;

  /**
   * This is the same instance that getRoot() returns, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final RelativeLayout rlFragment;

  @NonNull
  public final JmStatusView statusView;

  @NonNull
  public final VersionUpdateView updateVersion;

  private FragmentMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout homeBottomLl,
      @NonNull TabLayout homeTablayout, @NonNull FrameLayout productHomeFl,
      @NonNull RelativeLayout rlApproval, @NonNull RelativeLayout rlFragment,
      @NonNull JmStatusView statusView, @NonNull VersionUpdateView updateVersion) {
    this.rootView = rootView;
    this.homeBottomLl = homeBottomLl;
    this.homeTablayout = homeTablayout;
    this.productHomeFl = productHomeFl;
    this.rlApproval = rlApproval;
    this.rlFragment = rlFragment;
    this.statusView = statusView;
    this.updateVersion = updateVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_bottom_ll;
      LinearLayout homeBottomLl = rootView.findViewById(id);
      if (homeBottomLl == null) {
        break missingId;
      }

      id = R.id.home_tablayout;
      TabLayout homeTablayout = rootView.findViewById(id);
      if (homeTablayout == null) {
        break missingId;
      }

      id = R.id.product_home_fl;
      // The lookups run in field order, so if both product_home_fl and rl_approval are absent, the
      // exception names product_home_fl.
      FrameLayout productHomeFl = rootView.findViewById(id);
      if (productHomeFl == null) {
        break missingId;
      }

      id = R.id.rl_approval;
      RelativeLayout rlApproval = rootView.findViewById(id);
      if (rlApproval == null) {
        break missingId;
      }

      // The root layout itself is the rl_fragment view
      RelativeLayout rlFragment = (RelativeLayout) rootView;

      // The rlFragment assignment above does no lookup, so it has no null check and can never be
      // the ID named in the exception. A root without the rl_fragment ID still binds.
      id = R.id.status_view;
      JmStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.update_version;
      VersionUpdateView updateVersion = rootView.findViewById(id);
      if (updateVersion == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlFragment. The cast to
      // RelativeLayout fails with ClassCastException for any other root type.
      return new FragmentMainBinding((RelativeLayout) rootView, homeBottomLl, homeTablayout,
          productHomeFl, rlApproval, rlFragment, statusView, updateVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
