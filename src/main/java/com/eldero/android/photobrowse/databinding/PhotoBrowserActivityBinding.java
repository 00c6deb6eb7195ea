/*
 * Holds the root RelativeLayout of photo_browser_activity and each child view the activity uses.
 * Every view is found once by id at bind time: the pager, the top bar, the bottom panel with
 * title, count and text, the comment counter, and the comment, download, collect and share
 * buttons. inflate creates the layout without a parent and hands it to bind.
 */
package com.eldero.android.photobrowse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

/**
 * Views of photo_browser_activity that PhotoBrowseActivity binds.
 */
public final class PhotoBrowserActivityBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ViewPager pictureViewPager;
    public final JmTopBar topToolbar;
    public final LinearLayout pictureBottom;
    public final TextView pictureTitle;
    public final TextView pictureCount;
    public final TextView pictureText;
    public final RelativeLayout commentr1;
    public final Button pictureComment;
    public final TextView commentNumTxt;
    public final Button pictureDown;
    public final Button pictureCollect;
    public final Button pictureShare;

    private PhotoBrowserActivityBinding(RelativeLayout root) {
        rootView = root;
        // findViewById returns null for an id absent from the inflated layout, so any field can be
        // null if the layout drops that view.
        pictureViewPager = root.findViewById(R.id.picture_view_pager);
        topToolbar = root.findViewById(R.id.top_toolbar);
        pictureBottom = root.findViewById(R.id.picture_bottom);
        pictureTitle = root.findViewById(R.id.picture_title);
        pictureCount = root.findViewById(R.id.picture_count);
        pictureText = root.findViewById(R.id.picture_text);
        commentr1 = root.findViewById(R.id.commentr1);
        pictureComment = root.findViewById(R.id.picture_comment);
        commentNumTxt = root.findViewById(R.id.comment_num_txt);
        pictureDown = root.findViewById(R.id.picture_down);
        pictureCollect = root.findViewById(R.id.picture_collect);
        pictureShare = root.findViewById(R.id.picture_share);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PhotoBrowserActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout params are not resolved until the
        // activity sets it as content.
        return bind(inflater.inflate(R.layout.photo_browser_activity, null, false));
    }

    public static PhotoBrowserActivityBinding bind(View rootView) {
        // The cast requires the root to be a RelativeLayout; bind can also wrap a view already
        // inflated elsewhere from this layout.
        return new PhotoBrowserActivityBinding((RelativeLayout) rootView);
    }
}
