/*
 * A Weex module that switches the bottom tab of the home screen hosting the calling page.
 */
package com.eldero.android.weex.application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.service.HomeCenterService;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;

/**
 * 切换首页底部栏目（application）：切换页面所在首页的栏目。注入的 homeCenterService 是新建的、未显示的首页，
 * 所以先用页面所在界面上的首页
 */
public class ChangeTabModule extends WeexModule {

    @Autowired(name = "/channel/HomeCenterFragment")
    public HomeCenterService homeCenterService;

    @JSMethod
    public void changeTab(int index) {
        // The call does nothing unless the Weex page's context is a FragmentActivity.
        if (mWXSDKInstance.getContext() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) mWXSDKInstance.getContext()).getSupportFragmentManager().getFragments()) {
                // The first top-level fragment that implements HomeCenterService and has a view
                // receives the index. Nested fragments are not searched, and only one fragment is
                // changed.
                if (fragment instanceof HomeCenterService && fragment.getView() != null) {
                    ((HomeCenterService) fragment).changeTabByIndex(index);
                    return;
                }
            }
        }
    }
}
