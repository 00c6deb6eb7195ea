/*
 * Defines nothing but a constructor, so InfoListFragment's loading and display apply unchanged for
 * this key.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 搜索结果列表：信息列表页，列表取自 jmportal 接口 searchresultlist，页面参数作表单
 */
public class SearchResultListFragment extends InfoListFragment {

    public SearchResultListFragment() {
        super("searchresultlist");
    }
}
