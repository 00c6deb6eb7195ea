package com.eldero.android.product.base.column.fragment;

/**
 * 处理返回键的一方，由页面交给宿主（HandlerListener）
 */
public interface BackHandler {
}
