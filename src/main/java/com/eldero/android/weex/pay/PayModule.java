package com.eldero.android.weex.pay;

import com.eldero.android.weex.WeexModule;

/**
 * 支付模块（DHPay），由 WeexConfig 注册
 */
public class PayModule extends WeexModule {
}
