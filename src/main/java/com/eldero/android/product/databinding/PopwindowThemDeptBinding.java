/*
 * Binds the popwindow_them_dept layout to its RelativeLayout root and the ListView found under
 * them_dept_list. The inflate overloads build the view tree and hand it to bind. bind looks up the
 * list once and either returns a binding holding both views or throws a NullPointerException
 * naming the ID it could not find.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;

public final class PopwindowThemDeptBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ListView themDeptList;

  private PopwindowThemDeptBinding(RelativeLayout rootView,
      ListView themDeptList) {
    this.rootView = rootView;
    this.themDeptList = themDeptList;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PopwindowThemDeptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopwindowThemDeptBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens after, so a
    // parent is required only when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_them_dept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopwindowThemDeptBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      id = R.id.them_dept_list;
      ListView themDeptList = rootView.findViewById(id);
      if (themDeptList == null) {
        break missingId;
      }

      return new PopwindowThemDeptBinding((RelativeLayout) rootView, themDeptList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
