/*
 * Adds nothing beyond the constructor, whose key selects what InfoListFragment loads.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 我的政务列表：信息列表页，列表取自 jmportal 接口 myaffairs，页面参数作表单
 */
public class MyAffairsFragment extends InfoListFragment {

    public MyAffairsFragment() {
        super("myaffairs");
    }
}
