/* Stand-in for com.scwang.smartrefresh.layout.listener.OnLoadMoreListener (SmartRefreshLayout 1.x, not served by the Maven registry).
 * Called when the user pulls the content up past the threshold at its end. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
