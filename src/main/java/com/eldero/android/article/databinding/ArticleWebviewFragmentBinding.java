/*
 * View binding for the article webview fragment. inflate builds article_webview_fragment,
 * optionally adds it to the parent, and the constructor looks up the toolbar, status view, video
 * stub, webview container and the bottom bar by id. The comment, like, collect and share buttons
 * are typed as plain View, the two counts as TextView, and the like and collect icons as
 * ImageView.
 */
package com.eldero.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;

/**
 * Views of article_webview_fragment that ArticleFragment binds.
 */
public final class ArticleWebviewFragmentBinding implements ViewBinding {
    private final View rootView;
    public final JmTopBar topToolbar;
    public final JmStatusView statusView;
    /**
     * A ViewStub leaves the hierarchy once inflated, so after that this field still points at the
     * detached stub.
     */
    public final ViewStub videoViewstub;
    public final LinearLayout webviewLinearlayout;
    public final View contentLine;
    public final View contentBottom;
    public final View btnToComment;
    public final View btnCommentList;
    public final View btnLike;
    public final View btnCollect;
    public final View btnShare;
    public final TextView txtCommentNum;
    public final TextView txtLikeNum;
    public final ImageView imgLike;
    public final ImageView imgCollect;

    private ArticleWebviewFragmentBinding(View root) {
        rootView = root;
        topToolbar = root.findViewById(R.id.top_toolbar);
        statusView = root.findViewById(R.id.status_view);
        videoViewstub = root.findViewById(R.id.video_viewstub);
        webviewLinearlayout = root.findViewById(R.id.webview_linearlayout);
        contentLine = root.findViewById(R.id.content_line);
        contentBottom = root.findViewById(R.id.content_bottom);
        btnToComment = root.findViewById(R.id.btn_to_comment);
        btnCommentList = root.findViewById(R.id.btn_comment_list);
        btnLike = root.findViewById(R.id.btn_like);
        btnCollect = root.findViewById(R.id.btn_collect);
        btnShare = root.findViewById(R.id.btn_share);
        txtCommentNum = root.findViewById(R.id.txt_comment_num);
        txtLikeNum = root.findViewById(R.id.txt_like_num);
        imgLike = root.findViewById(R.id.img_like);
        imgCollect = root.findViewById(R.id.img_collect);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ArticleWebviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the parent's LayoutParams type resolve
        // the root's layout attributes without adding the view.
        View root = inflater.inflate(R.layout.article_webview_fragment, parent, false);
        // When attaching is requested the root is added by hand, so parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built after any attach, and the ids are looked up in the same root either
        // way.
        return new ArticleWebviewFragmentBinding(root);
    }
}
