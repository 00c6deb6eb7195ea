/*
 * Binding for the wxpage layout. It is created only through bind, from an existing view such as
 * the include inside activity_wxpage, and it exposes the Weex container, the loading image and the
 * status view.
 */
package com.eldero.android.weex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.R;
import com.eldero.android.widget.JmStatusView;

public final class LayoutWxpageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final ImageView imageLoading;

  public final JmStatusView statusView;

  private LayoutWxpageBinding(FrameLayout rootView, FrameLayout container, ImageView imageLoading, JmStatusView statusView) {
    this.rootView = rootView;
    this.container = container;
    this.imageLoading = imageLoading;
    this.statusView = statusView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutWxpageBinding bind(View rootView) {
    // rootView must be a FrameLayout. Any id missing from it leaves the matching field null.
    return new LayoutWxpageBinding((FrameLayout) rootView, rootView.findViewById(R.id.container),
        rootView.findViewById(R.id.image_loading), rootView.findViewById(R.id.status_view));
  }
}
