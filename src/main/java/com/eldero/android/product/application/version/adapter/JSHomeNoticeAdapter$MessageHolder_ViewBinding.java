/*
 * Fills the three view fields of JSHomeNoticeAdapter.MessageHolder from its item view and clears
 * them again. The constructor looks up each ID and fails fast if a view is missing or has the
 * wrong type. unbind nulls the fields and the stored target.
 */
package com.eldero.android.product.application.version.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.R;

public class JSHomeNoticeAdapter$MessageHolder_ViewBinding implements Unbinder {
  private JSHomeNoticeAdapter.MessageHolder target;

  @UiThread
  public JSHomeNoticeAdapter$MessageHolder_ViewBinding(JSHomeNoticeAdapter.MessageHolder target,
      View source) {
    this.target = target;

    target.rl_wrapper = Utils.findRequiredViewAsType(source, R.id.rl_wrapper, "field 'rl_wrapper'", RelativeLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.vf_parent, "field 'viewFlipper'", ViewFlipper.class);
    target.tv_togo = Utils.findRequiredViewAsType(source, R.id.tv_goto, "field 'tv_togo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSHomeNoticeAdapter.MessageHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_wrapper = null;
    target.viewFlipper = null;
    target.tv_togo = null;
  }
}
