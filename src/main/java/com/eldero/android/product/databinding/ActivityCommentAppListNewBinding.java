/*
 * Binds the activity_comment_app_list_new layout, giving typed access to six child views, among
 * them a RecyclerView and a SmartRefreshLayout, through public final fields. The inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id in a fixed order, then
 * either constructs the binding through the private constructor or throws naming the first id it
 * could not find. The layout root has to be a LinearLayout for the cast in bind to succeed.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCommentAppListNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the child views it is not a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentNodata;

  @NonNull
  public final ProgressBar commentProgressbar;

  @NonNull
  public final LinearLayout commentWriteLinear;

  @NonNull
  public final SmartRefreshLayout infoRefreshLayout;

  @NonNull
  public final RecyclerView infoRv;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityCommentAppListNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentNodata, @NonNull ProgressBar commentProgressbar,
      @NonNull LinearLayout commentWriteLinear,
      @NonNull SmartRefreshLayout infoRefreshLayout, @NonNull RecyclerView infoRv,
      @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.commentNodata = commentNodata;
    this.commentProgressbar = commentProgressbar;
    this.commentWriteLinear = commentWriteLinear;
    this.infoRefreshLayout = infoRefreshLayout;
    this.infoRv = infoRv;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentAppListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the new root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentAppListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params here; attachment happens in the next
    // step, and only on request.
    View root = inflater.inflate(R.layout.activity_comment_app_list_new, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentAppListNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comment_nodata;
      LinearLayout commentNodata = rootView.findViewById(id);
      if (commentNodata == null) {
        break missingId;
      }

      id = R.id.comment_progressbar;
      ProgressBar commentProgressbar = rootView.findViewById(id);
      if (commentProgressbar == null) {
        break missingId;
      }

      id = R.id.comment_write_linear;
      LinearLayout commentWriteLinear = rootView.findViewById(id);
      if (commentWriteLinear == null) {
        break missingId;
      }

      id = R.id.info_refresh_layout;
      SmartRefreshLayout infoRefreshLayout = rootView.findViewById(id);
      if (infoRefreshLayout == null) {
        break missingId;
      }

      id = R.id.info_rv;
      RecyclerView infoRv = rootView.findViewById(id);
      if (infoRv == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views, which is what lets every field
      // carry @NonNull.
      return new ActivityCommentAppListNewBinding((LinearLayout) rootView, commentNodata,
          commentProgressbar, commentWriteLinear, infoRefreshLayout, infoRv, topToolbar);
    }
    // Because id is reassigned before each lookup, it holds the failing id here; if both
    // comment_nodata and info_rv are missing, only comment_nodata is reported, since the checks
    // stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
