/*
 * Connects a SmartRefreshLayout pull-to-refresh gesture to the same
 * presenter.getCollectList(userid) reload that CollectRefreshCallback runs for the
 * CollectAppActivity.
 */
package app.collect.listener;

import com.eldero.android.collect.activity.CollectAppActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 栏目收藏刷新实现
 */
public final class CollectRefreshListener implements OnRefreshListener {
    /**
     * 当前Activity对象
     */
    public final CollectAppActivity activity;

    /**
     * 构造初始化
     *
     * @param activity 当前Activity对象
     */
    public CollectRefreshListener(CollectAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // presenter and userid are read at refresh time, so changes made to them after
        // construction are picked up.
        activity.presenter.getCollectList(activity.userid);
    }
}
