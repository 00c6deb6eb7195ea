/*
 * Only passes "votelist" to the InfoListFragment constructor, which does loading and display.
 */
package com.eldero.android.product.application.revision.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 投票列表：信息列表页，列表取自 jmportal 接口 votelist，页面参数作表单
 */
public class VoteFragment extends InfoListFragment {

    public VoteFragment() {
        super("votelist");
    }
}
