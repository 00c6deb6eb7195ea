/*
 * All list behaviour is inherited from InfoListFragment; this class only fixes the key it passes
 * up.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 搜索明细列表：信息列表页，列表取自 jmportal 接口 searchdetaillist，页面参数作表单
 */
public class SearchDetailListFragment extends InfoListFragment {

    public SearchDetailListFragment() {
        super("searchdetaillist");
    }
}
