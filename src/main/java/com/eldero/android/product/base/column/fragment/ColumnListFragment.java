/*
 * Item list of one column, which the base class loads with the columninfolist request.
 */
package com.eldero.android.product.base.column.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 栏目信息列表（参数 resourceid 为栏目）：信息列表页，列表取自 jmportal 接口 columninfolist，页面参数作表单
 */
public class ColumnListFragment extends InfoListFragment {

    public ColumnListFragment() {
        super("columninfolist");
    }
}
