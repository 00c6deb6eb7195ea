package com.eldero.android.weex.application;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.service.HomeCenterService;
import com.eldero.android.weex.WeexModule;
import com.taobao.weex.annotation.JSMethod;

/**
 * 切换首页底部栏目（application）
 */
public class ChangeTabModule extends WeexModule {

    @Autowired(name = "/channel/HomeCenterFragment")
    public HomeCenterService homeCenterService;

    @JSMethod
    public void changeTab(int index) {
        if (homeCenterService != null) {
            homeCenterService.changeTabByIndex(index);
        }
    }
}
