/*
 * Host-side registry of back handlers from the column pages: one can be set as current, and others
 * added or removed.
 */
package com.eldero.android.product.base.column.listener;

import com.eldero.android.product.base.column.fragment.BackHandler;

/**
 * 宿主接收页面的返回键处理方
 */
public interface HandlerListener {

    void setBackHandler(BackHandler cb);

    void addBackHandler(BackHandler cb);

    void removeBackHandler(BackHandler cb);
}
