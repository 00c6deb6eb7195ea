package com.eldero.android.weex.center;

import com.eldero.android.weex.WeexModule;

/**
 * 个人中心模块（DHCenterModule），由 WeexConfig 注册
 */
public class GotoCenterModule extends WeexModule {
}
