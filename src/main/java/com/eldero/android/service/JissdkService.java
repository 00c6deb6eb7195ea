package com.eldero.android.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * jis 用户服务
 */
public interface JissdkService extends IProvider {

    /**
     * 刷新当前用户的 token，失败时回调 jis 的返回码（100003 表示需重新登录）
     */
    void refreshToken(RequestCallBack<String> callBack);

    /**
     * 按 {"token": ...} 查询用户信息
     */
    void requestUserInfo(String json, RequestCallBack<JSONObject> callBack);
}
