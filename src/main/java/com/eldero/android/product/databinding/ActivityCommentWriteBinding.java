/*
 * Connects the activity_comment_write layout to code by resolving six of its child views,
 * including an EditText, two SuperButtons and a SimpleRatingBar, into public final fields. Callers
 * get an instance from either inflate overload, which creates the tree and forwards it to bind, or
 * by calling bind on an existing tree. bind checks each id in turn. The instance exists only when
 * every id resolved and the root is a LinearLayout.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.allen.library.SuperButton;
import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public final class ActivityCommentWriteBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, whose LinearLayout return type narrows the View
   * declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeTextNum;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final SuperButton jsAppdetailChoice;

  @NonNull
  public final SuperButton jsAppdetailInto;

  @NonNull
  public final SimpleRatingBar jsAppdetailTopAppratingbar;

  @NonNull
  public final JmTopBar topToolbar;

  private ActivityCommentWriteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeTextNum, @NonNull EditText commentEdit,
      @NonNull SuperButton jsAppdetailChoice, @NonNull SuperButton jsAppdetailInto,
      @NonNull SimpleRatingBar jsAppdetailTopAppratingbar, @NonNull JmTopBar topToolbar) {
    this.rootView = rootView;
    this.changeTextNum = changeTextNum;
    this.commentEdit = commentEdit;
    this.jsAppdetailChoice = jsAppdetailChoice;
    this.jsAppdetailInto = jsAppdetailInto;
    this.jsAppdetailTopAppratingbar = jsAppdetailTopAppratingbar;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root itself; the parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_comment_write, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentWriteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.change_text_num;
      TextView changeTextNum = rootView.findViewById(id);
      if (changeTextNum == null) {
        break missingId;
      }

      id = R.id.comment_edit;
      EditText commentEdit = rootView.findViewById(id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.js_appdetail_choice;
      SuperButton jsAppdetailChoice = rootView.findViewById(id);
      if (jsAppdetailChoice == null) {
        break missingId;
      }

      id = R.id.js_appdetail_into;
      SuperButton jsAppdetailInto = rootView.findViewById(id);
      if (jsAppdetailInto == null) {
        break missingId;
      }

      id = R.id.js_appdetail_top_appratingbar;
      SimpleRatingBar jsAppdetailTopAppratingbar = rootView.findViewById(id);
      if (jsAppdetailTopAppratingbar == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityCommentWriteBinding((LinearLayout) rootView, changeTextNum, commentEdit,
          jsAppdetailChoice, jsAppdetailInto, jsAppdetailTopAppratingbar, topToolbar);
    }
    // getResourceName turns the numeric id into a readable package:id/name string, so a missing
    // comment_edit is reported by that name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
