package com.eldero.android.product.application.revision.fragment;

import com.eldero.android.product.base.column.fragment.ColumnFragment;

/**
 * 更多：即栏目页，列出栏目，点一个打开它的信息列表
 */
public class MoreFragment extends ColumnFragment {
}
