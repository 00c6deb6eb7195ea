/*
 * View binding for the article activity. inflate builds activity_artice_new without a parent, and
 * the constructor binds only the top bar by id. The caller attaches the root.
 */
package com.eldero.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.eldero.android.product.R;
import com.eldero.android.widget.JmTopBar;

/**
 * Views of ArticleActivity's page (the top bar over the fragment frame wrap_fl, as activity_artice_new).
 */
public final class ActivityArticleBinding implements ViewBinding {
    private final View rootView;
    public final JmTopBar topToolbar;

    private ActivityArticleBinding(View rootView) {
        this.rootView = rootView;
        topToolbar = rootView.findViewById(R.id.top_toolbar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityArticleBinding inflate(LayoutInflater inflater) {
        return new ActivityArticleBinding(inflater.inflate(R.layout.activity_artice_new, null, false));
    }
}
