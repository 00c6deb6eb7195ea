/*
 * Callback a host activity implements to track the current BackHandler. setHandler with null
 * clears it, and the active and inactive calls follow visibility changes.
 */
package com.eldero.android.product.base.backhandler.listener;

import com.eldero.android.product.base.backhandler.handler.BackHandler;

/**
 * 宿主 Activity 实现：BackHandler 显示时把自己交给宿主，宿主的返回键先交给它处理
 */
public interface HandlerListener {

    void setHandler(BackHandler backHandler);

    void onHandlerActive(BackHandler backHandler);

    void onHandlerInactive(BackHandler backHandler);
}
