/*
 * Reuses InfoListFragment's request, parsing and click handling, and changes only the interface
 * name to "messagelist".
 */
package com.eldero.android.product.base.message.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 动态消息列表：信息列表页，列表取自 jmportal 接口 messagelist，页面参数作表单
 */
public class MessageFragment extends InfoListFragment {

    public MessageFragment() {
        super("messagelist");
    }
}
