/*
 * Holds typed references to the root RelativeLayout, the info list, the status view and the top
 * bar of the activity_collect layout used by CollectActivity. inflate creates the view tree and
 * hands it to bind. bind resolves each view by id and throws if one is missing.
 */
package com.eldero.android.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.collect.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.SingleLayoutListView;

/**
 * View binding for the activity_collect layout.
 */
public final class ActivityCollectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SingleLayoutListView infolist;

  @NonNull
  public final JmStatusView statusView;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityCollectBinding(@NonNull RelativeLayout rootView,
      @NonNull SingleLayoutListView infolist, @NonNull JmStatusView statusView,
      @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.infolist = infolist;
    this.statusView = statusView;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_collect, parent, false);
    // Attachment is done here instead of by the inflater, so attachToParent set to true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of the block. For
    // example, a missing status_view leaves id as R.id.status_view for the exception below.
    missingId: {
      id = R.id.infolist;
      SingleLayoutListView infolist = rootView.findViewById(id);
      if (infolist == null) {
        break missingId;
      }

      id = R.id.status_view;
      JmStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a RelativeLayout or the
      // cast throws.
      return new ActivityCollectBinding((RelativeLayout) rootView, infolist, statusView, topToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
