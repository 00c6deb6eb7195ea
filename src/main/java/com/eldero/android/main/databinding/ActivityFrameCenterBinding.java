/*
 * View binding for the activity_frame_center layout. inflate loads the layout and hands its root
 * to bind, which looks up the two required child views by ID and wraps them, with the root, in a
 * holder whose fields are final. If a child is missing, binding stops with a NullPointerException
 * that names that view's resource, so callers get either every field non-null or no object at all.
 */
package com.eldero.android.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eldero.android.main.AttachSideButton;
import com.eldero.android.main.R;

import e.b0.a;

public final class ActivityFrameCenterBinding implements a {
  private final RelativeLayout rootView;

  public final AttachSideButton asBtnDebug;

  public final FrameLayout mainFram;

  private ActivityFrameCenterBinding(RelativeLayout rootView,
      AttachSideButton asBtnDebug, FrameLayout mainFram) {
    this.rootView = rootView;
    this.asBtnDebug = asBtnDebug;
    this.mainFram = mainFram;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFrameCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFrameCenterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards, so the returned root
    // is always the inflated layout itself. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_frame_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFrameCenterBinding bind(View rootView) {
    int id;
    // id holds the last ID tried, so the code after the labelled block can report which lookup
    // failed.
    missingId: {
      id = R.id.asBtn_debug;
      AttachSideButton asBtnDebug = (AttachSideButton) rootView.findViewById(id);
      if (asBtnDebug == null) {
        break missingId;
      }

      id = R.id.main_fram;
      FrameLayout mainFram = (FrameLayout) rootView.findViewById(id);
      if (mainFram == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a RelativeLayout.
      return new ActivityFrameCenterBinding((RelativeLayout) rootView, asBtnDebug, mainFram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
