/*
 * Binds the activity_do_thing_znactivity layout, rooted at a RelativeLayout, to seventeen child
 * views held in public final fields: eight TextViews, an EditText, a Button, four LinearLayouts,
 * two plain Views and a JmTopBar. The inflate overloads create the tree and pass it to bind, which
 * walks the ids in a fixed order. It calls the private constructor only once every lookup has
 * succeeded. The constructor takes eighteen positional arguments of repeated types, so adding or
 * reordering a view means keeping the constructor parameters, the assignments and the final
 * argument list in matching order.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

public final class ActivityDoThingZnactivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bsznSearch;

  @NonNull
  public final TextView dept;

  @NonNull
  public final TextView deptId;

  @NonNull
  public final TextView frGroup;

  @NonNull
  public final TextView grGroup;

  @NonNull
  public final EditText keyword;

  /**
   * line001 and line002 are typed as plain View, so any widget class with these ids satisfies
   * bind.
   */
  @NonNull
  public final View line001;

  @NonNull
  public final View line002;

  @NonNull
  public final LinearLayout llDept;

  @NonNull
  public final LinearLayout llKeyword;

  @NonNull
  public final LinearLayout llThem;

  @NonNull
  public final LinearLayout llTitle01;

  @NonNull
  public final TextView them;

  @NonNull
  public final TextView themId;

  @NonNull
  public final JmTopBar topToolbar;

  @NonNull
  public final TextView tvTitle01;

  @NonNull
  public final TextView tvTitle02;

  /**
   * Many parameters share a type, so the compiler cannot catch two swapped arguments; the call at
   * the end of bind must match this order exactly.
   */
  private ActivityDoThingZnactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bsznSearch, @NonNull TextView dept, @NonNull TextView deptId,
      @NonNull TextView frGroup, @NonNull TextView grGroup, @NonNull EditText keyword,
      @NonNull View line001, @NonNull View line002, @NonNull LinearLayout llDept,
      @NonNull LinearLayout llKeyword, @NonNull LinearLayout llThem, @NonNull LinearLayout llTitle01,
      @NonNull TextView them, @NonNull TextView themId, @NonNull JmTopBar topToolbar,
      @NonNull TextView tvTitle01, @NonNull TextView tvTitle02) {
    this.rootView = rootView;
    this.bsznSearch = bsznSearch;
    this.dept = dept;
    this.deptId = deptId;
    this.frGroup = frGroup;
    this.grGroup = grGroup;
    this.keyword = keyword;
    this.line001 = line001;
    this.line002 = line002;
    this.llDept = llDept;
    this.llKeyword = llKeyword;
    this.llThem = llThem;
    this.llTitle01 = llTitle01;
    this.them = them;
    this.themId = themId;
    this.topToolbar = topToolbar;
    this.tvTitle01 = tvTitle01;
    this.tvTitle02 = tvTitle02;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoThingZnactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoThingZnactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; the optional attach
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_do_thing_znactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoThingZnactivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in the order listed, which matches the field declaration order; once one
      // check fails, the rest are skipped.
      id = R.id.bszn_search;
      Button bsznSearch = rootView.findViewById(id);
      if (bsznSearch == null) {
        break missingId;
      }

      id = R.id.dept;
      TextView dept = rootView.findViewById(id);
      if (dept == null) {
        break missingId;
      }

      id = R.id.dept_id;
      TextView deptId = rootView.findViewById(id);
      if (deptId == null) {
        break missingId;
      }

      id = R.id.fr_group;
      TextView frGroup = rootView.findViewById(id);
      if (frGroup == null) {
        break missingId;
      }

      id = R.id.gr_group;
      TextView grGroup = rootView.findViewById(id);
      if (grGroup == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = rootView.findViewById(id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.line_001;
      View line001 = rootView.findViewById(id);
      if (line001 == null) {
        break missingId;
      }

      id = R.id.line_002;
      View line002 = rootView.findViewById(id);
      if (line002 == null) {
        break missingId;
      }

      id = R.id.ll_dept;
      LinearLayout llDept = rootView.findViewById(id);
      if (llDept == null) {
        break missingId;
      }

      id = R.id.ll_keyword;
      LinearLayout llKeyword = rootView.findViewById(id);
      if (llKeyword == null) {
        break missingId;
      }

      id = R.id.ll_them;
      LinearLayout llThem = rootView.findViewById(id);
      if (llThem == null) {
        break missingId;
      }

      id = R.id.ll_title_01;
      LinearLayout llTitle01 = rootView.findViewById(id);
      if (llTitle01 == null) {
        break missingId;
      }

      id = R.id.them;
      TextView them = rootView.findViewById(id);
      if (them == null) {
        break missingId;
      }

      id = R.id.them_id;
      TextView themId = rootView.findViewById(id);
      if (themId == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      JmTopBar topToolbar = rootView.findViewById(id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tv_title_01;
      TextView tvTitle01 = rootView.findViewById(id);
      if (tvTitle01 == null) {
        break missingId;
      }

      id = R.id.tv_title_02;
      TextView tvTitle02 = rootView.findViewById(id);
      if (tvTitle02 == null) {
        break missingId;
      }

      // Reached only with all seventeen views found; the cast requires a RelativeLayout root.
      return new ActivityDoThingZnactivityBinding((RelativeLayout) rootView, bsznSearch, dept,
          deptId, frGroup, grGroup, keyword, line001, line002, llDept, llKeyword, llThem, llTitle01,
          them, themId, topToolbar, tvTitle01, tvTitle02);
    }
    // Example: if ll_them and tv_title_02 are both missing, the walk stops at ll_them, the
    // eleventh check, so only ll_them is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
