/*
 * Scroll view that reports each scroll position change to one optional listener and removes the
 * bounce past the top and bottom edges.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyShowBarScrollView extends ScrollView{

    // 滚动监听接口
    public interface ScrollViewListener {
        void onScroll(View view, int x, int y, int oldx, int oldy);
    }
    /**
     * Stays null until setScrollViewListener is called, and onScrollChanged skips the callback
     * while it is null.
     */
    private ScrollViewListener scrollListener = null;
    public MyShowBarScrollView(Context context) {
        super(context);
    }

    public MyShowBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScroll(this, x, y, oldx, oldy);
        }
    }
    /**
     * 滚动到顶部或者底部的效果（最大越界距离置为0）
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
    int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
    boolean isTouchEvent) {
        // The caller's maxOverScrollX and maxOverScrollY are replaced with 0, so the content can
        // scroll at most to its edges and never beyond them.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 0, 0, isTouchEvent);
    }

    /**
     * 设置滚动接口
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollListener = listener;
    }
}
