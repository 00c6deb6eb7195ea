/* Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x, not served by the Maven registry).
 * The layout a refresh or load-more listener is handed, to end the pull it started. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
