/*
 * Binds the activity_jsone_stop layout, whose root is a LinearLayout, to six typed child
 * references that callers use instead of repeated findViewById calls. Callers either inflate the
 * layout through inflate, which always finishes in bind, or hand an existing view tree to bind
 * directly. bind resolves every child before constructing the object, so an instance exists only
 * when all six views were found, and its fields stay fixed afterwards.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.eldero.android.product.R;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.widget.JmTopBar;

public final class ActivityJsoneStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView llNetBad;

  @NonNull
  public final JmLoadingView loadingview;

  @NonNull
  public final ListView lvYizhantong;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TableLayout tabLayout;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityJsoneStopBinding(@NonNull LinearLayout rootView, @NonNull TextView llNetBad,
      @NonNull JmLoadingView loadingview, @NonNull ListView lvYizhantong,
      @NonNull ViewPager pager, @NonNull TableLayout tabLayout, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.llNetBad = llNetBad;
    this.loadingview = loadingview;
    this.lvYizhantong = lvYizhantong;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJsoneStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJsoneStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. When
    // attachToParent is true, parent must be non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.activity_jsone_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJsoneStopBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found. The constructor call is reached only when every lookup succeeded.
    missingId: {
      id = R.id.ll_net_bad;
      // The found view is cast to the declared local type, so a view of another class under this
      // ID throws ClassCastException instead of reaching the missing-view path.
      TextView llNetBad = rootView.findViewById(id);
      if (llNetBad == null) {
        break missingId;
      }

      id = R.id.loadingview;
      JmLoadingView loadingview = rootView.findViewById(id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.lv_yizhantong;
      ListView lvYizhantong = rootView.findViewById(id);
      if (lvYizhantong == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TableLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      return new ActivityJsoneStopBinding((LinearLayout) rootView, llNetBad, loadingview,
          lvYizhantong, pager, tabLayout, topToolbar);
    }
    // getResourceName turns the numeric ID into a package:id/name string, so the exception names
    // the entry, for example one ending in id/loadingview when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
