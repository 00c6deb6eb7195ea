/*
 * Passes straight through to HttpUtils.jpaasPost with the same app id and interface id, and
 * returns its PostRequest unchanged.
 */
package com.eldero.android.product.utils.request;

import com.eldero.android.http.HttpUtils;
import com.eldero.android.http.request.PostRequest;

/**
 * 新版 jpaas 接口请求：与 HttpUtils.jpaasPost 同一网关，execute(token, callBack) 把业务令牌一并提交
 */
public class NewHttpUtils {

    public static PostRequest jpaasPost(String appId, String interfaceId) {
        return HttpUtils.jpaasPost(appId, interfaceId);
    }
}
