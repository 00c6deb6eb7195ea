/*
 * Base for Weex modules that also serve as ARouter providers. The constructor runs ARouter
 * injection, so @Autowired fields are filled however the instance is created.
 */
package com.eldero.android.weex;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.weex.common.WXModule;

/**
 * Weex 模块基类：既可由 Weex 引擎按类创建，也可作为 ARouter 服务取得；创建时注入 @Autowired 字段
 */
public abstract class WeexModule extends WXModule implements IProvider {

    public WeexModule() {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {

    }
}
