/*
 * Binds a stream tile holding an avatar image and a WebRTC SurfaceViewRenderer. inflate creates
 * the tree detached and passes it to bind, which looks up the avatar, then the renderer, and
 * throws a NullPointerException with the resource name of the first one absent.
 */
package com.eldero.android.jmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.jmeeting.R;

import androidx.viewbinding.ViewBindings;

import org.webrtc.SurfaceViewRenderer;

public final class LayoutStreamRendererBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The WebRTC renderer view; this binding only finds it and never calls its methods.
   */
  @NonNull
  public final SurfaceViewRenderer svr;

  private LayoutStreamRendererBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull SurfaceViewRenderer svr) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.svr = svr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamRendererBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_stream_renderer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamRendererBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception names the missing view.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.svr;
      SurfaceViewRenderer svr = ViewBindings.findChildViewById(rootView, id);
      if (svr == null) {
        break missingId;
      }

      // Root cast to ConstraintLayout; another root type throws ClassCastException.
      return new LayoutStreamRendererBinding((ConstraintLayout) rootView, ivAvatar, svr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
