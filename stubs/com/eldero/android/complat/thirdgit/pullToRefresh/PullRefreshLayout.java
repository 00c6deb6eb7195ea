/* Stand-in for the vendored pull-to-refresh library (PullRefreshLayout, not served by the Maven registry), on androidx
 * SwipeRefreshLayout: a pull on the content shows the spinner and calls the listener; setRefreshing(false) ends it.
 * The library's own spinner drawables and styles are kept (getRefreshDrawable, getRefreshStyle) but the platform
 * spinner is shown in the scheme colours. */
package com.eldero.android.complat.thirdgit.pullToRefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullRefreshLayout extends SwipeRefreshLayout {

    private Drawable refreshDrawable;
    private int refreshStyle;

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshDrawable(Drawable drawable) {
        refreshDrawable = drawable;
    }

    public Drawable getRefreshDrawable() {
        return refreshDrawable;
    }

    public void setRefreshStyle(int style) {
        refreshStyle = style;
    }

    public int getRefreshStyle() {
        return refreshStyle;
    }
}
