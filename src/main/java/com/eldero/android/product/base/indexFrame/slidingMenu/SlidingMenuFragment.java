package com.eldero.android.product.base.indexFrame.slidingMenu;

import com.eldero.android.product.base.column.fragment.ColumnFragment;

/**
 * 侧滑菜单：即栏目页，列出栏目，点一个打开它的信息列表
 */
public class SlidingMenuFragment extends ColumnFragment {
}
