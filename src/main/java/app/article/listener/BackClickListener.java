/*
 * Routes a left click on the top bar of an ArticleFragment to the host activity's back handling.
 */
package app.article.listener;

import com.eldero.android.article.ArticleActivity;
import com.eldero.android.article.ArticleFragment;
import com.eldero.android.widget.JmTopBar;

/**
 * Topbar点击返回事件实现
 */
public final class BackClickListener implements JmTopBar.OnLeftClickListener {
    /**
     * 当前Fragment
     */
    public final ArticleFragment fragment;

    /**
     * 构造初始化
     *
     * @param fragment Fragment对象
     */
    public BackClickListener(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // instanceof is false for a null getActivity(), so a detached fragment or a host other
        // than ArticleActivity makes the click do nothing.
        if (fragment.getActivity() instanceof ArticleActivity) {
            fragment.getActivity().onBackPressed();
        }
    }
}
