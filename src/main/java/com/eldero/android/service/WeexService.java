/*
 * ARouter provider with one call that sets up Weex for the given Application.
 */
package com.eldero.android.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Weex 引擎配置服务，注册 Weex 模块
 */
public interface WeexService extends IProvider {

    void initWeex(Application application);
}
