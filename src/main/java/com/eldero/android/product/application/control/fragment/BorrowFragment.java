/*
 * Adds no behaviour; the key passed to InfoListFragment is all that sets this page apart.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 借阅列表：信息列表页，列表取自 jmportal 接口 borrowlist，页面参数作表单
 */
public class BorrowFragment extends InfoListFragment {

    public BorrowFragment() {
        super("borrowlist");
    }
}
