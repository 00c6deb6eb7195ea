package com.eldero.android.core.http;

import com.eldero.android.http.HttpUtils;

/**
 * jssdklib 插件的 Retrofit 入口：按接口类创建请求（响应按文本返回，回调在主线程）
 */
public enum RetrofitManager {
    intance;

    public <T> T create(Class<T> service) {
        // Builds a fresh Retrofit from HttpUtils.custom() on each call, with Call callbacks posted
        // to the main thread through runOnMain.
        return HttpUtils.custom().newBuilder().callbackExecutor(HttpUtils::runOnMain).build().create(service);
    }
}
