/*
 * Binds the reader_shelf_item layout: a RelativeLayout root with four image views, a nested
 * RelativeLayout frame, a name label and a ReaderTasksCompletedView progress view. Inflation goes
 * through bind, which looks up seven child IDs in a fixed order and keeps each in a final field. A
 * single missing ID stops the chain and becomes a NullPointerException carrying that ID's resource
 * name, so callers get either a fully populated binding or none.
 */
package com.eldero.android.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.product.base.reader.view.ReaderTasksCompletedView;

public final class ReaderShelfItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView imageView0;

  public final ImageView imageView1;

  public final ImageView imageView2;

  public final ImageView imageView3;

  /**
   * A child RelativeLayout found by reader_img_frame, separate from the root returned by getRoot.
   */
  public final RelativeLayout readerImgFrame;

  public final TextView readerName;

  /**
   * Typed as the project's ReaderTasksCompletedView, so the view under roundProgressBar must be
   * that class or the assignment in bind throws ClassCastException.
   */
  public final ReaderTasksCompletedView roundProgressBar;

  private ReaderShelfItemBinding(RelativeLayout rootView, ImageView imageView0,
      ImageView imageView1, ImageView imageView2, ImageView imageView3,
      RelativeLayout readerImgFrame, TextView readerName,
      ReaderTasksCompletedView roundProgressBar) {
    this.rootView = rootView;
    this.imageView0 = imageView0;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.readerImgFrame = readerImgFrame;
    this.readerName = readerName;
    this.roundProgressBar = roundProgressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ReaderShelfItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReaderShelfItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reader_shelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReaderShelfItemBinding bind(View rootView) {
    // Each lookup sets id first, so a failed one reports the missing view.
    int id;
    missingId: {
      // Lookups run in field order; if both imageView2 and reader_name were absent, id would still
      // hold R.id.imageView2 at the break, and only that one is reported.
      id = R.id.imageView0;
      ImageView imageView0 = rootView.findViewById(id);
      if (imageView0 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.reader_img_frame;
      RelativeLayout readerImgFrame = rootView.findViewById(id);
      if (readerImgFrame == null) {
        break missingId;
      }

      id = R.id.reader_name;
      TextView readerName = rootView.findViewById(id);
      if (readerName == null) {
        break missingId;
      }

      id = R.id.roundProgressBar;
      ReaderTasksCompletedView roundProgressBar = rootView.findViewById(id);
      if (roundProgressBar == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; the root cast fails with
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ReaderShelfItemBinding((RelativeLayout) rootView, imageView0, imageView1,
          imageView2, imageView3, readerImgFrame, readerName, roundProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
