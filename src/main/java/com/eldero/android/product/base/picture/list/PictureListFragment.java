/*
 * Only fixes the InfoListFragment interface name to piclist. Loading and display come from the
 * base class.
 */
package com.eldero.android.product.base.picture.list;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 图片新闻列表：信息列表页，列表取自 jmportal 接口 piclist，页面参数作表单
 */
public class PictureListFragment extends InfoListFragment {

    public PictureListFragment() {
        super("piclist");
    }
}
