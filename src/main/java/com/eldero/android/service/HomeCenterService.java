/*
 * ARouter provider that lets other modules switch the home tab by index.
 */
package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 首页底部栏目服务：切换到指定位置的栏目
 */
public interface HomeCenterService extends IProvider {

    void changeTabByIndex(int index);
}
