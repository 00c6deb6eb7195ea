/*
 * Wraps the settings layout, a RelativeLayout root, in final references to ten children: eight
 * SuperTextView rows, one TextView and a JmTopBar. inflate inflates the layout and passes the root
 * to bind, which finds every child by ID and builds the binding through the private constructor.
 * bind throws on the first ID it cannot find, so no field of a returned binding is null.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperTextView;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivitySettingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final SuperTextView aboutSt;

  public final SuperTextView cacheSt;

  public final SuperTextView itemComment;

  public final SuperTextView itemJurisdiction;

  public final SuperTextView itemWriteoff;

  public final SuperTextView pushSt;

  /**
   * Typed as a TextView, not a layout; bind looks up R.id.rl_out with that type.
   */
  public final TextView rlOut;

  public final JmTopBar topToolbar;

  public final SuperTextView tvSafetyCode;

  public final SuperTextView tvSubscription;

  private ActivitySettingBinding(RelativeLayout rootView, SuperTextView aboutSt,
      SuperTextView cacheSt, SuperTextView itemComment,
      SuperTextView itemJurisdiction, SuperTextView itemWriteoff,
      SuperTextView pushSt, TextView rlOut, JmTopBar topToolbar,
      SuperTextView tvSafetyCode, SuperTextView tvSubscription) {
    this.rootView = rootView;
    this.aboutSt = aboutSt;
    this.cacheSt = cacheSt;
    this.itemComment = itemComment;
    this.itemJurisdiction = itemJurisdiction;
    this.itemWriteoff = itemWriteoff;
    this.pushSt = pushSt;
    this.rlOut = rlOut;
    this.topToolbar = topToolbar;
    this.tvSafetyCode = tvSafetyCode;
    this.tvSubscription = tvSubscription;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the return value is its own root. Attachment happens
    // only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingBinding bind(View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // findViewById searches the root and its descendants. A view found under the right ID but of
    // another type fails the assignment's implicit cast with ClassCastException instead of
    // reaching the null check.
    missingId: {
      id = R.id.about_st;
      SuperTextView aboutSt = rootView.findViewById(id);
      if (aboutSt == null) {
        break missingId;
      }

      id = R.id.cache_st;
      SuperTextView cacheSt = rootView.findViewById(id);
      if (cacheSt == null) {
        break missingId;
      }

      // IDs are checked alphabetically, so with both item_comment and tv_subscription missing only
      // item_comment is reported. The break leaves id at R.id.item_comment.
      id = R.id.item_comment;
      SuperTextView itemComment = rootView.findViewById(id);
      if (itemComment == null) {
        break missingId;
      }

      id = R.id.item_jurisdiction;
      SuperTextView itemJurisdiction = rootView.findViewById(id);
      if (itemJurisdiction == null) {
        break missingId;
      }

      id = R.id.item_writeoff;
      SuperTextView itemWriteoff = rootView.findViewById(id);
      if (itemWriteoff == null) {
        break missingId;
      }

      id = R.id.push_st;
      SuperTextView pushSt = rootView.findViewById(id);
      if (pushSt == null) {
        break missingId;
      }

      id = R.id.rl_out;
      TextView rlOut = rootView.findViewById(id);
      if (rlOut == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_safety_code;
      SuperTextView tvSafetyCode = rootView.findViewById(id);
      if (tvSafetyCode == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      SuperTextView tvSubscription = rootView.findViewById(id);
      if (tvSubscription == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws ClassCastException. The ten
      // children follow the constructor's parameter order.
      return new ActivitySettingBinding((RelativeLayout) rootView, aboutSt, cacheSt, itemComment,
          itemJurisdiction, itemWriteoff, pushSt, rlOut, topToolbar, tvSafetyCode, tvSubscription);
    }
    // getResourceName turns the int in id into a name such as package:id/push_st, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
