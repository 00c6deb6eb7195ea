/*
 * Reuses InfoListFragment as is; the only thing it adds is the name "activitycollect" given to the
 * superclass constructor.
 */
package com.eldero.android.product.application.version.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 活动收藏列表（参数 cateId、serviceid、new_resourceid）：信息列表页，列表取自 jmportal 接口 activitycollect，页面参数作表单
 */
public class ActivityCollectFragment extends InfoListFragment {

    public ActivityCollectFragment() {
        super("activitycollect");
    }
}
