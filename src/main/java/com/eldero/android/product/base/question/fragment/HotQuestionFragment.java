/*
 * Only fixes the InfoListFragment interface name to hotquestion. The base class does the rest.
 */
package com.eldero.android.product.base.question.fragment;

import com.eldero.android.product.base.infolist.fragment.InfoListFragment;

/**
 * 热点问答列表：信息列表页，列表取自 jmportal 接口 hotquestion，页面参数作表单
 */
public class HotQuestionFragment extends InfoListFragment {

    public HotQuestionFragment() {
        super("hotquestion");
    }
}
