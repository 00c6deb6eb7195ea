/*
 * Adds pull-to-refresh and load-more to a ListView through a header and a footer text view whose
 * text follows the current state. Touch events drive the pull. A down at the top records a start
 * Y, moves show pull or release text, and a release past 60dp sets mRefreshing and calls the
 * refresh listener. Scroll callbacks or a footer tap call loadMore, which calls the load listener.
 * The caller must end each run with onRefreshComplete or onLoadMoreComplete, since mRefreshing and
 * mLoading block new refreshes and loads until then.
 */
package com.eldero.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh (drag down at the top, then release) and a load-more footer,
 * loaded on reaching the end when auto load is on, else on a tap.
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * Drag distance in pixels past which a release refreshes: 60dp times density, e.g. 180px at
     * density 3.
     */
    private final float mPullDistance;
    private OnRefreshListener mRefreshListener;
    private OnLoadListener mLoadListener;
    private boolean mCanRefresh;
    private boolean mCanLoadMore;
    private boolean mAutoLoadMore;
    private boolean mLoadFailed;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mMoveToFirstItemAfterRefresh;
    /**
     * When set, each size change starts a refresh; see onSizeChanged.
     */
    private boolean mDoRefreshOnUIChanged;
    /**
     * Y of the touch where the pull started, or -1 while no pull is tracked.
     */
    private float mDownY = -1;
    /**
     * Last scroll state, kept so onScroll can tell a user scroll from a layout pass.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = 60 * getResources().getDisplayMetrics().density;
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeader = (TextView) inflater.inflate(R.layout.widgets_list_footer, this, false);
        mFooter = (TextView) inflater.inflate(R.layout.widgets_list_footer, this, false);
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        // Added as non-selectable header and footer, both hidden until needed. They count in the
        // totalItemCount that onScroll receives.
        addHeaderView(mHeader, null, false);
        addFooterView(mFooter, null, false);
        mFooter.setOnClickListener(v -> loadMore());
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
        // Also resets the footer text, e.g. after a failed or loading text was shown.
        mFooter.setVisibility(canLoadMore ? VISIBLE : GONE);
        mFooter.setText(R.string.widgets_load_more);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setLoadFailed(boolean loadFailed) {
        // While true, scrolling no longer loads; a footer tap still calls loadMore, and
        // onLoadMoreComplete shows the failure text.
        mLoadFailed = loadFailed;
    }

    public void setMoveToFirstItemAfterRefresh(boolean moveToFirstItemAfterRefresh) {
        mMoveToFirstItemAfterRefresh = moveToFirstItemAfterRefresh;
    }

    public void setDoRefreshOnUIChanged(boolean doRefreshOnUIChanged) {
        mDoRefreshOnUIChanged = doRefreshOnUIChanged;
    }

    public void onRefreshComplete() {
        // Must be called after each refresh. Until then, touches and onSizeChanged start no new
        // refresh, and loadMore returns early.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        if (mMoveToFirstItemAfterRefresh) {
            setSelection(0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size (the first layout included) starts a refresh when that is turned on.
        if (mDoRefreshOnUIChanged && mCanRefresh && !mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            mHeader.setVisibility(VISIBLE);
            mHeader.setText(R.string.widgets_refreshing);
            mRefreshListener.onRefresh();
        }
    }

    /** Shows the refreshing header for a refresh the caller starts itself */
    public void refreshManually() {
        // Sets mRefreshing without calling the listener, so pulls and loads stay blocked until
        // onRefreshComplete.
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mHeader.setText(R.string.widgets_refreshing);
    }

    public void onLoadMoreComplete() {
        mLoading = false;
        // Reads mLoadFailed, so setLoadFailed must be called before this to get the right footer
        // text.
        mFooter.setText(mLoadFailed ? R.string.widgets_load_failed : R.string.widgets_load_more);
    }

    private void loadMore() {
        // Refused while a load is already running, while a refresh is underway, or when load more
        // is off or has no listener.
        if (!mCanLoadMore || mLoading || mRefreshing || mLoadListener == null) {
            return;
        }
        mLoading = true;
        mFooter.setText(R.string.widgets_loading);
        mLoadListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pull tracking runs only when refresh is allowed, not running and has a listener. Every
        // event still reaches the ListView afterwards, so normal scrolling keeps working.
        if (mCanRefresh && !mRefreshing && mRefreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A pull counts only while the list is scrolled to its top.
                    boolean atTop = getFirstVisiblePosition() == 0
                            && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                    // With no start yet, or away from the top, tracking restarts from this point
                    // if at the top and is dropped otherwise. So a drag that scrolls the list back
                    // to the top starts its pull where the top is reached.
                    if (mDownY < 0 || !atTop) {
                        mDownY = atTop ? ev.getY() : -1;
                    } else if (ev.getY() - mDownY > 0) {
                        // E.g. with mPullDistance 180, a finger 100px below the start shows the
                        // pull text and 200px below shows the release text.
                        mHeader.setVisibility(VISIBLE);
                        mHeader.setText(ev.getY() - mDownY > mPullDistance
                                ? R.string.widgets_release_refresh : R.string.widgets_pull_refresh);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Refreshes only if the drag passed mPullDistance and a move already showed
                    // the header. A cancel is treated like a release. The header then stays
                    // visible until onRefreshComplete; otherwise it hides at once.
                    if (mDownY >= 0 && ev.getY() - mDownY > mPullDistance && mHeader.getVisibility() == VISIBLE) {
                        mRefreshing = true;
                        mHeader.setText(R.string.widgets_refreshing);
                        mRefreshListener.onRefresh();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                    // Cleared so the next gesture needs a fresh down or a fresh move at the top.
                    mDownY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolling to the footer (not a layout pass) loads the next page when auto load is on and the last page did not fail.
        if (mAutoLoadMore && !mLoadFailed && mScrollState != SCROLL_STATE_IDLE && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The first check needs at least one data row besides header and footer. E.g. 20 rows
            // plus header and footer give totalItemCount 22, and a first visible 15 with 7 visible
            // reaches 22, so the next page loads.
            loadMore();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }
}
