/*
 * Only fixes the InfoListFragment interface name to searchinfolist. The base class does the rest.
 */
package com.eldero.android.product.base.search.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 相关信息搜索结果（参数 resourceid、keyword、title）：信息列表页，列表取自 jmportal 接口 searchinfolist，页面参数作表单
 */
public class SearchFragment extends InfoListFragment {

    public SearchFragment() {
        super("searchinfolist");
    }
}
