/*
 * Resizes an activity's content view when the soft keyboard shrinks the visible window. A global
 * layout listener compares the visible height with the last value seen. On a change it pins the
 * child's height while the keyboard takes more than a quarter of the root height, and otherwise
 * restores MATCH_PARENT.
 */
package com.eldero.android.agreement.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.eldero.android.complat.BarUtils;

public class AndroidBug5497Workaround {

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a nonzero usable height runs the resize branch.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity (Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // Needs the content view already set, since the first child of android.R.id.content is
        // taken here.
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a root height of 2000, a status bar of 60 and a visible frame 1200
            // tall, usable is 1140 and the difference is 860, above 500, so the height becomes
            // 2000 - 860 + 60 = 1200.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出时，加上状态栏高度可以让布局正好固定好，不再移动
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + BarUtils.getStatusBarHeight();
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            // 重新绘制布局
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 这里要减去statusBar高度
        return (r.bottom - r.top) - BarUtils.getStatusBarHeight();
    }
}
