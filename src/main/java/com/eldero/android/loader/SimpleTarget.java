/*
 * Glide target base class that leaves the load and lifecycle callbacks empty, so a subclass only
 * has to implement onResourceReady to receive the loaded resource. The size is fixed at
 * construction and handed to Glide synchronously through getSize. The no-argument constructor
 * requests the resource's original size.
 */
package com.eldero.android.loader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

public abstract class SimpleTarget<Z> implements Target<Z> {
  private final int width;

  private final int height;

  /**
   * @param width the target width in pixels, or Target.SIZE_ORIGINAL
   * @param height the target height in pixels, or Target.SIZE_ORIGINAL
   */
  public SimpleTarget(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * SIZE_ORIGINAL in both dimensions passes the check in getSize and loads the resource at its own
   * dimensions.
   */
  public SimpleTarget() {
    this(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
  }

  @Override
  public void onLoadStarted(Drawable placeholder) { }

  @Override
  public void onLoadFailed(Drawable errorDrawable) { }

  @Override
  public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

  @Override
  public void onLoadCleared(Drawable placeholder) { }

  @Override
  public void getSize(SizeReadyCallback cb) {
    // A value that is neither positive nor SIZE_ORIGINAL, such as width 0 or -5, is accepted by
    // the constructor but throws here, when Glide asks for the size.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
              + " but given width: " + width + " and height: " + height
              + ", either provide dimensions in the constructor or call override()");
    }
    cb.onSizeReady(width, height);
  }

  /**
   * Nothing to remove, because getSize answers the callback at once and never keeps it.
   */
  @Override
  public void removeCallback(SizeReadyCallback cb) {
  }

  @Override
  public void setRequest(Request request) {  }

  @Override
  public Request getRequest() {
    return null;
  }

  @Override
  public void onStart() { }

  @Override
  public void onStop() { }

  @Override
  public void onDestroy() { }
}
