/*
 * View binding for the activity_jhmp_page layout. inflate builds the root FrameLayout, and bind
 * looks up the container and two text views by id, keeping them in final fields.
 */
package com.eldero.android.weex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.R;

public final class ActivityJhmpPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final TextView jhpmMoreTv;

  public final TextView jhpmCloseTv;

  private ActivityJhmpPageBinding(FrameLayout rootView, FrameLayout container, TextView jhpmMoreTv, TextView jhpmCloseTv) {
    this.rootView = rootView;
    this.container = container;
    this.jhpmMoreTv = jhpmMoreTv;
    this.jhpmCloseTv = jhpmCloseTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityJhmpPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJhmpPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params, and it is added
    // afterwards only when asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jhmp_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJhmpPageBinding bind(View rootView) {
    // If the layout root is not a FrameLayout, the cast throws ClassCastException. An id missing
    // from the layout leaves its field null instead of failing.
    return new ActivityJhmpPageBinding((FrameLayout) rootView, rootView.findViewById(R.id.container),
        rootView.findViewById(R.id.jhpm_more_tv), rootView.findViewById(R.id.jhpm_close_tv));
  }
}
