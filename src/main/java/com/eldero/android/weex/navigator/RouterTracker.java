/*
 * A singleton stack of tracked activities with a parallel list of paths. push adds to both lists,
 * and every pop removes the same index from both, so they always stay the same length.
 */
package com.eldero.android.weex.navigator;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 weex 页面（页面与其路径），供 navigator 的 pop/popAll 关闭页面
 */
public class RouterTracker {

    private static final RouterTracker INSTANCE = new RouterTracker();

    private final List<Activity> pages = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    public static RouterTracker getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity, String path) {
        pages.add(activity);
        paths.add(path);
    }

    /**
     * 关闭最上面的页面
     */
    public void pop() {
        int last = pages.size() - 1;
        if (last >= 0) {
            paths.remove(last);
            // The activity leaves the list before it is finished, so the tracker holds no
            // reference to it afterwards.
            pages.remove(last).finish();
        }
    }

    /**
     * 关闭 path 页面之上的所有页面；没有该页面时只关闭最上面的页面
     */
    public void pop(String path) {
        // The search runs from the end, so the newest page with that path wins. For pages [a, b,
        // c] with the path at index 0, c and then b are finished, leaving a.
        int index = paths.lastIndexOf(path);
        if (index < 0) {
            pop();
            return;
        }
        while (pages.size() > index + 1) {
            pop();
        }
    }

    public void popAll() {
        while (!pages.isEmpty()) {
            pop();
        }
    }
}
