/*
 * Only the constructor is defined; InfoListFragment does the loading and showing for the key it
 * receives.
 */
package com.eldero.android.product.application.control.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 父服务下的服务列表：信息列表页，列表取自 jmportal 接口 parentservice，页面参数作表单
 */
public class ParentServiceFragment extends InfoListFragment {

    public ParentServiceFragment() {
        super("parentservice");
    }
}
