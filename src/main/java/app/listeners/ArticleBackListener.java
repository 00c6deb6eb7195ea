/*
 * Top-bar left-click handler that sends the tap to the hosting activity's back navigation, using
 * the fragment it was created for.
 */
package app.listeners;

import com.eldero.android.product.appproject.main.ArticleNewActivity;
import com.eldero.android.product.appproject.main.ArticleNewFragment;
import com.eldero.android.widget.JmTopBar;

public final class ArticleBackListener implements JmTopBar.OnLeftClickListener {
    public final ArticleNewFragment fragment;

    @Override
    public final void onClick() {
        // Only acts when the fragment is attached to an ArticleNewActivity; if the fragment is
        // detached, getActivity returns null, the instanceof test fails and the click does
        // nothing.
        if (fragment.getActivity() instanceof ArticleNewActivity) {
            fragment.getActivity().onBackPressed();
        }
    }

    public ArticleBackListener(ArticleNewFragment fragment) {
        this.fragment = fragment;
    }
}
