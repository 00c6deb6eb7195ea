/*
 * Only fixes the InfoListFragment interface name to periodicallist. The base class does the rest.
 */
package com.eldero.android.product.base.reader.control.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 期刊列表：信息列表页，列表取自 jmportal 接口 periodicallist，页面参数作表单
 */
public class PeriodicalFragment extends InfoListFragment {

    public PeriodicalFragment() {
        super("periodicallist");
    }
}
