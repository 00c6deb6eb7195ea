/*
 * Only passes "myconsult" to the InfoListFragment constructor, which does the listing and paging.
 */
package com.eldero.android.product.application.revision.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 我的咨询列表（参数 cateId）：信息列表页，列表取自 jmportal 接口 myconsult，页面参数作表单
 */
public class MyConsultFragment extends InfoListFragment {

    public MyConsultFragment() {
        super("myconsult");
    }
}
