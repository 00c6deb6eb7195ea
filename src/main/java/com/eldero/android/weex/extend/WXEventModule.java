package com.eldero.android.weex.extend;

import com.eldero.android.weex.WeexModule;

/**
 * weex 与网页通信模块（event），由 WeexConfig 注册
 */
public class WXEventModule extends WeexModule {
}
